/*
 * Backs a fixed three-entry menu grid. The constructor pairs each title in menuTitles with a
 * drawable looked up by name at runtime. getView then shows that pair in a reused or newly
 * inflated cell.
 */
package com.obraren.droid.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.droid.R;

import java.util.ArrayList;
import java.util.List;

public class MenuGridAdapter extends BaseAdapter {
    private Context ctx;
    private String[] menuTitles = {"打新助手", "自选", "免费开户"};
    private List<GridMenuItem> menuItems = new ArrayList<>();

    public MenuGridAdapter(Context ctx) {
        this.ctx = ctx;

        for (int i = 0; i < menuTitles.length; i++) {
            GridMenuItem menuItem = new GridMenuItem();
            menuItem.title = menuTitles[i];
            // The icon name comes from the title's index plus one, so the first title uses
            // ic_home_grid_menu_1 and the third uses ic_home_grid_menu_3. A new title needs a
            // drawable with the next number, because getIdentifier returns 0 when no such drawable
            // exists.
            menuItem.resourceId = ctx.getResources().getIdentifier("ic_home_grid_menu_" + (i + 1), "drawable", ctx.getPackageName());
            menuItems.add(menuItem);
        }
    }

    @Override
    public int getCount() {
        // This equals menuItems.size() because the constructor adds exactly one item per title.
        return menuTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.view_home_menu_grid_item, null);
        }

        ImageView image = (ImageView) convertView.findViewById(R.id.grid_menu_item_image);
        image.setImageResource(menuItems.get(position).resourceId);

        TextView title = (TextView) convertView.findViewById(R.id.grid_menu_item_title);
        title.setText(menuItems.get(position).title);

        return convertView;
    }

    class GridMenuItem {
        public String title;
        public int resourceId;
    }
}
