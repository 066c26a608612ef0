/*
 * Permission guide panel whose height comes from the _350sdp dimension. Showing it wires up the
 * close icon. A close tap that passes the double-click check builds another PermissionGuideView in
 * mode 1. It plays that view's dismiss animation when FeatureChecks reports any feature enabled,
 * or removes it otherwise, and then calls GuideManager.cancelDelayedDismiss.
 */
package app.guide2

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

import app.guide.GuideManager
import app.permission.FeatureChecks

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R
import com.belreza.core2.base.utils.CommonUtil

class PermissionGuideView(context: Context?, mode: Int) : BaseGuideView(context, mode) {

    var viewCache3: HashMap<Int, View?>? = null

    override fun getLayoutHeight(): Int {
        val context: Context = this.getContext()
        return context.getResources().getDimensionPixelOffset(R.dimen._350sdp)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.view_permission_guide_backpop
    }

    override fun showOverlay() {
        super.showOverlay()
        val closeButton = findCachedView(R.id.ivClosePermission) as AppCompatImageView?
        if (closeButton != null) {
            closeButton.setOnClickListener(CloseClickListener())
        }
    }

    fun onCloseClicked() {
        val guideView: BaseGuideView = PermissionGuideView(getContext(), 1)
        if (FeatureChecks.isAnyFeatureEnabled()) {
            guideView.playDismissAnimation()
        } else {
            guideView.removeOverlay()
        }
        GuideManager.cancelDelayedDismiss()
    }

    /**
     * Unlike the base lookup, this one caches each id separately. A null result is stored but
     * looked up again next time, because only non-null hits return early.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache3 == null) {
            viewCache3 = HashMap()
        }
        var view = viewCache3!![id]
        if (view != null) return view
        view = this.findViewById<View>(id)
        viewCache3!![id] = view
        return view
    }

    inner class CloseClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if (!CommonUtil.isFastDoubleClick()) {
                onCloseClicked()
            }
        }
    }
}
