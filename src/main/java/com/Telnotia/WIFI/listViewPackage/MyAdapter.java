/*
 * Supplies list rows for the rules: each row shows the rule name and two buttons, one to enable or
 * disable and one for details. The first button's label depends on the rule's flag. Both buttons
 * are tagged with their Location and send clicks through the adapter to one myItemListener, which
 * the owner sets with setMyItemListener.
 */
package com.Telnotia.WIFI.listViewPackage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Telnotia.WIFI.R;
import com.Telnotia.WIFI.databaseHelper.Location;

import java.util.List;

public class MyAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<Location> list;
    /**
     * Set by the owner through setMyItemListener; every button click is passed to it.
     */
    private myItemListener myItemListener;
    public MyAdapter(List<Location> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setMyItemListener(MyAdapter.myItemListener myItemListener) {
        this.myItemListener = myItemListener;
    }

    @Override
    public int getCount() {
        return list.size();//返回集合的长度
    }

    @Override
    public Object getItem(int position) {
        return null;
    }
    //集合item的id
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取item对应的视图.
        View v = View.inflate(context, R.layout.item,null);
        Button toDetial = v.findViewById(R.id.toDetial);
        Button enable = v.findViewById(R.id.enable);
        TextView name = v.findViewById(R.id.name);

        //设置被点击的是启用还是关闭
        if (list.get(position).getIsEnable().equals("ture")){
            // Only the exact text "ture" shows the disable label; any other flag value shows the
            // enable label.
            enable.setText("停用");
        }else {
            enable.setText("启用");
        }
        name.setText(list.get(position).getName());

        //给按钮设置一个监听器
        enable.setOnClickListener(this);
        toDetial.setOnClickListener(this);
        //把自己的对象添加进去
        enable.setTag(list.get(position));
        // The tag carries the row's Location so the listener can tell which rule was tapped from
        // the view alone.
        toDetial.setTag(list.get(position));

        return v;
    }

    @Override
    public void onClick(View v) {
        // Both buttons arrive here; the listener tells them apart by view id.
        myItemListener.itemClicked(v);
    }

    //自定义点击事件的监听器
    public interface myItemListener{
        void itemClicked(View view);
    }

    //创建一个静态的容器
    public static  final class holder {
        Button enable;
        Button toDetial;
        TextView name;
    }
}
