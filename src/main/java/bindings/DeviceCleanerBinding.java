/*
 * View binding of activity_device_cleaner (built by ScreenFactory kind 23): the top bar, and for
 * each media group (duplicate photos, large videos, screenshots, WhatsApp images) its clickable
 * card, its preview list and its count and size texts.
 */
package bindings;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import toolbar.ToolbarBinding;

public final class DeviceCleanerBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    /** The top bar (toolBar). */
    @NonNull
    public final ToolbarBinding headerLayout;

    /** Duplicate photos: card (duplicateLayout), list (duplicatePhotoRecycler) and texts. */
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final RecyclerView cacheList;
    @NonNull
    public final TextView duplicatesCountText;
    @NonNull
    public final TextView duplicatesSizeText;

    /** Large videos: card (largeVideoLayout), list (videoRecyclerView) and texts. */
    @NonNull
    public final ConstraintLayout summaryLayout;
    @NonNull
    public final RecyclerView apkList;
    @NonNull
    public final TextView videosCountText;
    @NonNull
    public final TextView videosSizeText;

    /** Screenshots: card (screenshotLayout), list (screenshotRecyclerView) and texts. */
    @NonNull
    public final ConstraintLayout detailLayout;
    @NonNull
    public final RecyclerView duplicateList;
    @NonNull
    public final TextView screenshotsCountText;
    @NonNull
    public final TextView screenshotsSizeText;

    /** WhatsApp images: card (whatsAppLayout), list (whatsAppRecycler) and texts. */
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final RecyclerView largeFilesList;
    @NonNull
    public final TextView whatsappCountText;
    @NonNull
    public final TextView whatsappSizeText;

    public DeviceCleanerBinding(@NonNull ConstraintLayout rootLayout, @NonNull ToolbarBinding headerLayout,
                                @NonNull ConstraintLayout footerLayout, @NonNull RecyclerView cacheList,
                                @NonNull TextView duplicatesCountText, @NonNull TextView duplicatesSizeText,
                                @NonNull ConstraintLayout summaryLayout, @NonNull RecyclerView apkList,
                                @NonNull TextView videosCountText, @NonNull TextView videosSizeText,
                                @NonNull ConstraintLayout detailLayout, @NonNull RecyclerView duplicateList,
                                @NonNull TextView screenshotsCountText, @NonNull TextView screenshotsSizeText,
                                @NonNull ConstraintLayout bottomLayout, @NonNull RecyclerView largeFilesList,
                                @NonNull TextView whatsappCountText, @NonNull TextView whatsappSizeText) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.cacheList = cacheList;
        this.duplicatesCountText = duplicatesCountText;
        this.duplicatesSizeText = duplicatesSizeText;
        this.summaryLayout = summaryLayout;
        this.apkList = apkList;
        this.videosCountText = videosCountText;
        this.videosSizeText = videosSizeText;
        this.detailLayout = detailLayout;
        this.duplicateList = duplicateList;
        this.screenshotsCountText = screenshotsCountText;
        this.screenshotsSizeText = screenshotsSizeText;
        this.bottomLayout = bottomLayout;
        this.largeFilesList = largeFilesList;
        this.whatsappCountText = whatsappCountText;
        this.whatsappSizeText = whatsappSizeText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
