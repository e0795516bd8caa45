/*
 * Shows MediaModel items full size, either as videos or as images, with useVideoPlayer choosing
 * once for the whole adapter. Each item layout holds both an ImageView and a PlayerView, and
 * binding hides one and shows the other. In video mode every bind builds a new ExoPlayer for the
 * item's URI, attaches it to the PlayerView, starts it automatically and records it in players
 * under the position. Any player already on a reused view is released first. releasePlayers only
 * stops playback and leaves the players in the map.
 */
package app.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.velronex.calvovia.R
import com.velronex.calvovia.model.MediaModel
import com.velronex.calvovia.ui.activities.MediaPreviewActivity
import mediaviews.ItemMediaViewBinding

class MediaPreviewAdapter(
    private val activity: MediaPreviewActivity,
    private val useVideoPlayer: Boolean,
) : ListAdapter<MediaModel, MediaViewHolder>(
    ItemDiffCallback(3)
) {
    /**
     * Players are keyed by adapter position; rebinding a view releases the player it held and drops
     * that player from the map.
     */
    val players = mutableMapOf<Int, ExoPlayer>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_view, parent, false)
        // missingId starts as the image id and becomes the video id only when the image is found
        // but the player view is not, so the exception names the view that is missing.
        var missingId = R.id.image
        val image = ViewBindings.findChildViewById<View>(view, R.id.image) as ImageView?
        if (image != null) {
            val layout = view as FrameLayout
            val video = ViewBindings.findChildViewById<View>(view, R.id.video) as PlayerView?
            if (video != null) {
                val binding = ItemMediaViewBinding(layout, image, video)
                return MediaViewHolder(binding)
            }
            missingId = R.id.video
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val model = getItem(position)

        if (useVideoPlayer) {
            val image = holder.binding.image as ImageView
            val video = holder.binding.video as PlayerView
            image.visibility = View.GONE
            video.visibility = View.VISIBLE
            val uri = Uri.parse(model.pathUri)
            // A recycled holder still carries the player from its earlier position. Removing that
            // player from players by identity and releasing it keeps one live player per bound
            // view. Example: a view bound at position 2 and then rebound at position 7 frees the
            // position-2 player before the new one is stored under 7.
            video.player?.let { old -> players.values.removeAll { it === old }; old.release() }


            // 1. Builder ব্যবহার করে ExoPlayer তৈরি করি
            val player = ExoPlayer.Builder(activity).build()

            // 2. MediaItem সেট করি
            val mi = MediaItem.fromUri(uri)
            player.setMediaItem(mi)

            // 3. রেসিপ্রেশন এবং অটো-স্টার্ট সেটআপ
            player.prepare()
            player.playWhenReady = true

            // 4. PlayerView এ প্লেয়ারটি অ্যাটাচ করি
            video.player = player

            // 5. ম্যানেজ করার জন্য ম্যাপে সেভ করি
            players[position] = player
        } else {
            val video = holder.binding.video as PlayerView
            val image = holder.binding.image as ImageView
            video.visibility = View.GONE
            image.visibility = View.VISIBLE
            // Image mode loads without crop so the whole picture shows.
            Glide.with(holder.binding.root as FrameLayout).load(model.pathUri).into(image)
        }
    }

    // Pauses every player created so far
    fun releasePlayers() {
        players.values.forEach {
            it.playWhenReady = false
        }
    }
}

class MediaViewHolder(val binding: ItemMediaViewBinding) : RecyclerView.ViewHolder(binding.root)
