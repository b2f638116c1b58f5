/*
 * A profile row widget. Every constructor calls init, which inflates profile_item_view as a child,
 * binds the four fields and, when XML attributes are given, applies them. The attributes set the
 * name, description and description color, and whether the more-arrow and bottom divider are
 * visible. setDesc replaces the description text later.
 */
package com.obraren.droid.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ProfileItemView extends LinearLayout {
    @Bind(R.id.item_desc_tv)
    TextView itemDescTv;
    @Bind(R.id.item_more_v)
    ImageView itemMoreV;
    @Bind(R.id.item_name_tv)
    TextView itemNameTv;
    @Bind(R.id.item_bottom_divide_v)
	LinearLayout itemBottomDivideV;

    public ProfileItemView(Context context) {
        super(context);
        init(context, null);
    }

    public ProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProfileItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProfileItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // The layout is inflated unattached and then added, so it becomes a child of this
        // LinearLayout before ButterKnife searches this view for the bound ids.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.profile_item_view, this, false);
        addView(view);
        ButterKnife.bind(this);
        if (attrs != null) {
            // Indices 0 to 4 below follow the order of the attributes in the profile styleable.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.profile);
            itemNameTv.setText(ta.getString(0));
            itemDescTv.setText(ta.getString(1));
            // -1 acts as "no color given", leaving the description's color from the layout.
            int color = ta.getColor(2, -1);
            if (color != -1) {
                itemDescTv.setTextColor(color);
            }
			// Both flags default to true, and false uses INVISIBLE, so a hidden arrow or divider
			// still keeps its space.
			itemMoreV.setVisibility(ta.getBoolean(3, true) ? VISIBLE :
                    INVISIBLE);

            itemBottomDivideV.setVisibility(ta.getBoolean(4, true) ?
                    VISIBLE : INVISIBLE);
            // The TypedArray is recycled only after every attribute has been read from it.
            ta.recycle();
        }
    }

    public void setDesc(String desc) {
        itemDescTv.setText(desc);
    }
}
