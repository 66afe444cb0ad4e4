/*
 * Handles each global layout pass in one of five ways, chosen by kind, with target cast to the
 * type that branch expects. Kind 0 resizes an expandable panel to its container. Kinds 1 and 2
 * reshow a popup's inner popups, or dismiss the popup when its anchor is gone. Kind 3 applies text
 * direction to a spinner's dropdown once. Any other kind refreshes or dismisses a progress timeout
 * based on its anchor's visibility. A kind paired with the wrong target type fails at the cast.
 */
package app.layout

import android.view.ViewTreeObserver
import l.DropdownMenuPopup
import l.b0_2
import l.MenuPopupItem
import app.shared.ProgressTimeout
import app.shared.SpinnerPopupHost

class GlobalLayoutDispatcher(val kind: Int, val target: Any) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val panel = target as ExpandablePanel
                panel.resize(panel.container.width.toFloat(), panel.container.height.toFloat(), false)
            }
            1 -> {
                val popup = target as DropdownMenuPopup
                val items = popup.items
                // Only the first item's inner popup is checked; when it is hidden while the outer
                // popup still shows, all items are shown again together.
                if (popup.isShowing() && items.size > 0 && !(items[0] as MenuPopupItem).popup.showing) {
                    val v = popup.anchorView
                    if (v != null && v.isShown) {
                        for (i in 0 until items.size) (items[i] as MenuPopupItem).popup.show()
                    } else popup.dismiss()
                }
            }
            2 -> {
                val popup = target as b0_2
                val menu = popup.menu
                if (popup.isShowing() && !menu.showing) {
                    val v = popup.anchorView
                    if (v != null && v.isShown) menu.show() else popup.dismiss()
                }
            }
            3 -> {
                val host = target as SpinnerPopupHost
                if (!host.getInternalPopup().isShowing()) host.dropDownPopup.setLayoutDirection(host.textDirection, host.textAlignment)
                // The listener removes itself, so this branch runs on a single layout pass. The
                // direction is applied only if the internal popup is closed at that moment.
                host.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
            else -> {
                val timeout = target as ProgressTimeout
                val v = timeout.anchorView
                // getGlobalVisibleRect fills visibleRect and returns false when no part of the
                // anchor is visible, so a detached or hidden anchor dismisses the timeout.
                if (v.isAttachedToWindow && v.getGlobalVisibleRect(timeout.visibleRect)) {
                    timeout.refresh()
                    timeout.show()
                } else timeout.dismiss()
            }
        }
    }
}
