/*
 * Supplies rows for a side menu that mixes two kinds of entry: type 0 items with left and right
 * icons and a label, and dividers. The entity's own type serves as the view type, so the list only
 * hands getView a recycled row built for the same kind, which lets it cast the row's tag to the
 * matching holder. Selected items use their selected icons and the theme text color, and other
 * items use the plain icons and white text. Type 1 rows report themselves as disabled, so they
 * can't be clicked or selected.
 */
package com.valronor.magicmirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.business.entity.LeftMenuItemEntity;
import com.valronor.magicmirror.R;

import java.util.List;

public class LeftMenuItemAdapter extends BaseAdapter {
    Context mContext;
    List<LeftMenuItemEntity> menuItems;
    private LayoutInflater inflater;

    public LeftMenuItemAdapter(Context context, List<LeftMenuItemEntity> menuItems) {
        mContext = context;
        this.menuItems = menuItems;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be 0 or 1, because getViewTypeCount reports two kinds and the list keeps
        // its recycled rows by this value.
        return menuItems.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return menuItems.get(position).getId();
    }

    @Override
    public boolean isEnabled(int position) {
        // type 1 is a divider
        if (getItemViewType(position) == 1) {
            return false;
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Since rows are recycled per type, any convertView here was inflated from the same
        // layout, so the holder cast below matches.
        if (getItemViewType(position) == 0) {
            ViewHolderNormal holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_menu_left_item_list_view, null);
                holder = new ViewHolderNormal();
                holder.leftImage = (ImageView) convertView.findViewById(R.id.left_image);
                holder.menuText = (TextView) convertView.findViewById(R.id.text);
                holder.rightImage = (ImageView) convertView.findViewById(R.id.right_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderNormal) convertView.getTag();
            }
            LeftMenuItemEntity item = menuItems.get(position);
            // Icons and text color are set on both branches, so a recycled row never keeps the
            // look of the item it showed before.
            if (item.isSelect()) {
                holder.leftImage.setImageResource(item.getSelectLeftImageResId());
                holder.rightImage.setImageResource(item.getSelectRightImageResId());
                holder.menuText.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            } else {
                holder.leftImage.setImageResource(item.getLeftImageResId());
                holder.rightImage.setImageResource(item.getRightImageResId());
                holder.menuText.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            holder.menuText.setText(menuItems.get(position).getMenuText());
        } else {
            // Any type other than 0 is built as a divider, which has no item data to bind.
            ViewHolderDivide holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_menu_left_item_divide, null);
                holder = new ViewHolderDivide();
                holder.divide = convertView.findViewById(R.id.divide);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderDivide) convertView.getTag();
            }
            convertView.setClickable(false);
        }
        return convertView;
    }

    /**
     * Caches the views of a normal menu row.
     */
    class ViewHolderNormal {
        ImageView leftImage;
        ImageView rightImage;
        TextView menuText;
    }

    class ViewHolderDivide {
        View divide;
    }

}
