/*
 * A list adapter draws each ProgressEntity as a title, a bar and a percentage showing how much of
 * its start-to-end span has passed. The value is recomputed from the current clock on every
 * getView, so each notifyDataSetChanged moves the bars forward. "day", "mouth" and "year" entries
 * are first moved into the current day, month or year. removeItem can write the remaining list
 * back to "pro" as JSON.
 */
package com.zalroria.progress;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalroria.progress.entity.ProgressEntity;
import com.zalroria.progress.utils.GsonUtil;
import com.zalroria.progress.utils.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

public class ProgressAdapter extends BaseAdapter {
    /**
     * The two-argument constructor adopts the caller's list as this field. setDatas clears and
     * refills whichever list is held here.
     */
    private List<ProgressEntity> datas = new ArrayList<>();
    private Context context;

    public ProgressAdapter(Context context) {
        this.context = context;
    }

    public ProgressAdapter(List<ProgressEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ProgressEntity getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row keeps its looked-up views in the tag, so findViewById runs only for newly
        // inflated rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.progressbar_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tvPro = (TextView) view.findViewById(R.id.tv_pro);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.pro_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long startMillis = getItem(i).getStartTime().getTime();
        Long endMillis = getItem(i).getEndTime().getTime();
        Long nowMillis = System.currentTimeMillis();
        try {
            // Joins today's date with the stored time of day. For example, start 09:00:00 and end
            // 17:00:00 viewed at 13:00 give 4h of 8h, which is 50.00%.
            if ("day".equals(getItem(i).getRepeat())) {
                SimpleDateFormat secondormat = new SimpleDateFormat("HH:mm:ss");
                SimpleDateFormat firstformat = new SimpleDateFormat("yyyy-MM-dd ");
                Log.d(TAG, "day: " + firstformat.format(nowMillis) + secondormat.format(startMillis));
                Log.d(TAG, "day: " + firstformat.format(nowMillis) + secondormat.format(endMillis));
                startMillis = sdf.parse(firstformat.format(nowMillis) + secondormat.format(startMillis)).getTime();
                endMillis = sdf.parse(firstformat.format(nowMillis) + secondormat.format(endMillis)).getTime();
            } else if ("mouth".equals(getItem(i).getRepeat())) {
                SimpleDateFormat secondormat = new SimpleDateFormat("-dd HH:mm:ss");
                SimpleDateFormat firstformat = new SimpleDateFormat("yyyy-MM");
                startMillis = sdf.parse(firstformat.format(nowMillis) + secondormat.format(startMillis)).getTime();
                endMillis = sdf.parse(firstformat.format(nowMillis) + secondormat.format(endMillis)).getTime();
            } else if ("year".equals(getItem(i).getRepeat())) {
                SimpleDateFormat secondormat = new SimpleDateFormat("-MM-dd HH:mm:ss");
                SimpleDateFormat firstformat = new SimpleDateFormat("yyyy");
                startMillis = sdf.parse(firstformat.format(nowMillis) + secondormat.format(startMillis)).getTime();
                endMillis = sdf.parse(firstformat.format(nowMillis) + secondormat.format(endMillis)).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The elapsed fraction is clamped to the range 0 to 1. Before the start the result is 0,
        // and after the end it is 100.
        double res = ((nowMillis - startMillis)) / (double) (endMillis - startMillis);
        if (res < 0) {
            res = 0;
        }
        if (res > 1) {
            res = 1;
        }
        res = res * 100;

        viewHolder.tvTitle.setText(getItem(i).getName());
        // The bar takes the truncated integer while the text keeps two decimals, so 37.499 shows a
        // bar at 37 and the text "37.50%".
        viewHolder.progressBar.setProgress((int) res);
        viewHolder.tvPro.setText(String.format("%.2f", res) + "%");

        return view;
    }

    /**
     * Changes the list in memory only; nothing is written to "pro".
     */
    public void addItem(ProgressEntity progressEntity) {
        datas.add(progressEntity);
        notifyDataSetChanged();
    }


    public void setDatas(List<ProgressEntity> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * When isSp is true, the whole remaining list is written to "pro", replacing what was stored.
     */
    public void removeItem(int position, boolean isSp) {
        datas.remove(position);
        if (isSp) {
            SPUtils.saveSp(context, "pro", GsonUtil.GsonString(datas));
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first element that equals the given entity under ProgressEntity.equals, then
     * saves in the same way as the positional version.
     */
    public void removeItem(ProgressEntity entity, boolean isSp) {
        datas.remove(entity);
        if (isSp) {
            SPUtils.saveSp(context, "pro", GsonUtil.GsonString(datas));
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvPro;
        ProgressBar progressBar;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes to it affect the rows.
     */
    public List<ProgressEntity> getDatas() {
        return datas;
    }
}
