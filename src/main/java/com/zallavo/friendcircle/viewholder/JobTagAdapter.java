/*
 * Feeds a list of strings to an auto-flow layout as tag views. Each tag is a
 * kk_fd_moment_job_special_item view whose tv_attr_tag text is set to one string.
 */
package com.zallavo.friendcircle.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallavo.friendcircle.R;
import com.zallavo.view.autoflow.AutoFlowAdapter;

import java.util.List;

public class JobTagAdapter extends AutoFlowAdapter<String> {
    public JobTagAdapter(List<String> objects,Context context) {
        super(objects);
        this.context=context;
    }

    private Context context;




    @Override
    public  View getView(int position){
      return   super.getView(position);
    }

    @Override
    public View onCreateView(View convertView, int position) {
        // Reuses convertView when the base class hands one back, so inflation happens only for new
        // slots. Inflating with a null root leaves the item without layout params.
        if (convertView == null) {
            return LayoutInflater.from(context).inflate(R.layout.kk_fd_moment_job_special_item, null, false);
        } else {
            return convertView;
        }
    }

    @Override
    public void onBindView(int position, @NonNull View itemView, String data) {
        TextView tvContent = itemView.findViewById(R.id.tv_attr_tag);
        tvContent.setText(data);

    }


}
