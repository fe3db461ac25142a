/*
 * Drives a drawer from the toolbar's navigation button and keeps the button's accessibility
 * description in step with the drawer. A tap toggles the start drawer, and the open and close
 * callbacks switch the description between the two string resources. The helper must be registered
 * as the drawer's listener for those callbacks to run. syncState sets the icon and a description
 * that matches the drawer's current state.
 */
package myobfuscated;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/** The toolbar's menu button: a tap opens or closes the drawer; its description says which. */
public class DrawerToggleHelper implements DrawerLayout.DrawerListener {
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public int openRes;
    public int closeRes;

    public DrawerToggleHelper(Activity activity, final DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    public void syncState() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        // Shows closeRes while the drawer is open and openRes while it is closed, so the
        // description names what the next tap will do.
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(GravityCompat.START) ? closeRes : openRes);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        toolbar.setNavigationContentDescription(closeRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        toolbar.setNavigationContentDescription(openRes);
    }
}
