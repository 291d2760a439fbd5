/*
 * Binds a list of XuanFuBean log entries to RecyclerView rows, each row showing a colored title
 * and a formatted body. The title's color comes from one level letter read at a fixed position in
 * the title. The body is passed through XuanFuJsonFormat, first as parsed JSON and, if parsing
 * throws, as the raw string. A title tap is forwarded to the registered IItemClickVisibility
 * together with the row position, the adapter-wide isVisibility flag and the body TextView.
 */
package com.cyvirel.baseframework.common.console.xuanfulog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.console.db.XuanFuBean;
import com.cyvirel.baseframework.common.console.db.XuanFuJsonFormat;

import java.util.List;

public class XuanFuDBAdapter extends RecyclerView.Adapter<XuanFuDBAdapter.XuanFuDBViewHolder> {

    /**
     * Backing list, replaced wholesale by setData; it must be non-null whenever the RecyclerView
     * asks for the count or a row.
     */
    private List<XuanFuBean> list;
    private Context context;
    private XuanFuJsonFormat jsonFormat;
    private IItemClickVisibility iItemClickVisibility;
    /**
     * Shared by all rows and handed to the click callback as is; the adapter never changes it
     * itself, so only setVisibility does.
     */
    private boolean isVisibility = false;
    private String colorVerbose = "#BBBBBB";
    private String colorDebug = "#0070BB";
    private String colorInfo = "#48BB31";
    private String colorWarning = "#BBBB23";
    private String colorError = "#FF0006";


    public void setData(List<XuanFuBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public XuanFuDBAdapter(Context context, List<XuanFuBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public XuanFuDBViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the item layout's root are
        // not applied.
        return new XuanFuDBViewHolder(LayoutInflater.from(context).inflate(R.layout.item, null));
    }

    @Override
    public void onBindViewHolder(XuanFuDBViewHolder holder, final int position) {

        String title = list.get(position).getTitle();
        String logStr = list.get(position).getLogStr();
        // The level letter is the single character at index 21, so every title must be at least 22
        // characters long or substring throws; a title whose 22nd character is "D" gets
        // colorDebug.
        String result = title.substring(21, 22);
        if (TextUtils.equals(result, "V")) {
            holder.title.setTextColor(Color.parseColor(colorVerbose));
        } else if (TextUtils.equals(result, "D")) {
            holder.title.setTextColor(Color.parseColor(colorDebug));
        } else if (TextUtils.equals(result, "I")) {
            holder.title.setTextColor(Color.parseColor(colorInfo));
        } else if (TextUtils.equals(result, "W")) {
            holder.title.setTextColor(Color.parseColor(colorWarning));
        } else if (TextUtils.equals(result, "E")) {
            holder.title.setTextColor(Color.parseColor(colorError));
        }
        holder.title.setText(title);

        // A new formatter is made for every bind, so its buffer holds only this row's output.
        jsonFormat = new XuanFuJsonFormat();
        try {
            jsonFormat.format(JSON.parse(logStr), 0, true);
        } catch (Exception e) {
            e.printStackTrace();
            // Non-JSON text, or text that fastjson cannot parse, is formatted as the plain string
            // instead.
            jsonFormat.format(logStr, 0, true);
        }
        holder.logStr.setText(jsonFormat.buffer.toString());

        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemClickVisibility != null) {
                    // Position is the value captured at bind time, not looked up at click time.
                    iItemClickVisibility.itemClick(position, isVisibility, holder.logStr);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class XuanFuDBViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView logStr;

        public XuanFuDBViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv);
            logStr = (TextView) itemView.findViewById(R.id.logstr);
        }
    }

    public void setiItemClickVisibility(IItemClickVisibility iItemClickVisibility) {
        this.iItemClickVisibility = iItemClickVisibility;
    }

    public boolean isVisibility() {
        return isVisibility;
    }

    public void setVisibility(boolean visibility) {
        isVisibility = visibility;
    }

    public interface IItemClickVisibility{

        /**
         * item的点击事件
         * @param position 点击那个item的位置
         * @param isVisibility 是否可见
         * @param logStr 点击item的TextView，展开工TextView
         */
        void itemClick(int position, boolean isVisibility, TextView logStr);
    }
}
