/*
 * One click listener shared by toolbar buttons, chosen by kind. Kind 0 hands the click to the
 * address bar handler, and kind 1 opens a new tab when only one exists, otherwise showing the tab
 * list fragment. Any other kind closes the current tab, unless the URL is being edited, in which
 * case it clicks the menu button instead.
 */
package brivelin.app.lee.browser;

import android.view.View;

import brivelin.app.main.R;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final WvqwertActivityQw activity;

    public ToolbarClickListener(WvqwertActivityQw activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                activity.addres_bar_click(v);
                break;
            }
            case 1: {
                final WvqwertActivityQw aa = activity;

                int tabsSize = aa.tabs.size();
                // With a single tab, the click goes straight to a new tab.
                if(tabsSize == 1) {
                    TabUtils.openNewTab(activity);
                } else {
                    TabsFragment tfrag = new TabsFragment();
                    androidx.fragment.app.FragmentManager fragmentManager = aa.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment, tfrag, null);
                    transaction.addToBackStack(null);
                    // commitAllowingStateLoss adds the fragment even after the activity has saved
                    // its state, and the addition can then be lost if that state is restored.
                    transaction.commitAllowingStateLoss();
                }
                break;
            }
            default: {
                WvqwertActivityQw aa = activity;
                if (aa.isEditingUrl())
                    aa.navBarViews.menuButton.performClick();
                else
                    TabUtils.closeCurrentTab(aa);
                break;
            }
        }
    }
}
