package me.tallaro.android.bydeal.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.bydeal.base.R;

/**
 * One page of the emoji keyboard. Each entry is a code point shown as its emoji; -1 is an empty
 * cell, except the last cell of the page, which is the delete key.
 */
public class ExpressionAdapter extends ArrayAdapter<Integer> {

    public ExpressionAdapter(Context context, int resource, List<Integer> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.base_item_expression, parent, false);
        }
        int codePoint = getItem(position);
        if (position == getCount() - 1) {
            cell.setText(R.string.base_expression_delete);
        } else if (codePoint == -1) {
            cell.setText(null);
        } else {
            cell.setText(new String(Character.toChars(codePoint)));
        }
        return cell;
    }
}
