/*
 * Handles the result of inflating a dynamic end-card template: on success it attaches the view,
 * records whether the template rendered, and either picks out the CTA view and signals readiness
 * or reverts to the failed state; on failure it only logs.
 */
package com.mbridge.msdk.video.module;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.dynview.InflatedView;
import com.mbridge.msdk.video.dynview.c.InflateError;
import com.mbridge.msdk.video.dynview.e.ViewInflaterListener;

final class MBridgeNativeEndCardView$10 implements ViewInflaterListener {
    final /* synthetic */ MBridgeNativeEndCardView endCardView;

    public MBridgeNativeEndCardView$10(MBridgeNativeEndCardView mBridgeNativeEndCardView) {
        this.endCardView = mBridgeNativeEndCardView;
    }

    @Override
    public final void viewInflaterSuccess(InflatedView inflatedView) {
        // A null result is ignored, so no ready or failed notification is sent.
        if (inflatedView != null) {
            this.endCardView.addView(inflatedView.getView());
            // Stored before the CTA check, which reads this flag back as its second argument.
            MBridgeNativeEndCardView.setTemplateRenderSucc(this.endCardView, inflatedView.isRenderSuccess());
            if (this.endCardView.ctaViewCanGet(inflatedView.getView(), MBridgeNativeEndCardView.isTemplateRenderSucc(this.endCardView))) {
                MBridgeNativeEndCardView mBridgeNativeEndCardView = this.endCardView;
                // The CTA view is set before the ready notification.
                mBridgeNativeEndCardView.ctaView = MBridgeNativeEndCardView.findCtaView(mBridgeNativeEndCardView, inflatedView.getView());
                MBridgeNativeEndCardView.onDynamicViewReady(this.endCardView);
            } else {
                // No usable CTA view in the inflated template: mark the render as failed and fall back
                MBridgeNativeEndCardView.setTemplateRenderSucc(this.endCardView, false);
                this.endCardView.dynamicViewInflated = false;
                MBridgeNativeEndCardView.onDynamicViewFailed(this.endCardView);
            }
            // Runs after either branch, so the campaign gets false when no CTA view was found,
            // even if the template itself rendered.
            CampaignEx campaign = this.endCardView.campaign;
            if (campaign != null) {
                campaign.setECTemplateRenderSucc(MBridgeNativeEndCardView.isTemplateRenderSucc(this.endCardView));
            }
        }
    }

    @Override
    public final void viewInflaterFail(InflateError inflateError) {
        // Nothing else happens on failure.
        LogUtils.log("MBridgeBaseView", "errorMsg:" + inflateError.getErrorMessage());
    }
}
