/*
 * Binds notice pages to list rows. HistoryHandler creates it with the first page and later calls
 * clear and addNotices. Each row shows a type label, the content and the creation date, with the
 * row views cached in a NoticeViewHolder.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_Notice;

import java.util.List;

final class NoticeListAdapter extends BaseAdapter {
        private Context context;
        private List<IWork_Notice> notices;
        public NoticeListAdapter(Context context,List<IWork_Notice> data){
             this.context = context;
             // The list is kept, not copied, so clear and addNotices change that same list object.
             this.notices = data;
        }

        private IWork_Notice getNotice(int position){
            return notices.get(position);
        }

        public void clear(){
            // notifyDataSetChanged is called after each change so the list view redraws the new
            // contents.
            this.notices.clear();
            notifyDataSetChanged();
        }

        public void addNotices(List<IWork_Notice> data){
            this.notices.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public Object getItem(int position) {
            return getNotice(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids shift when rows are cleared or added.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NoticeViewHolder holder = null;
            // A new row is inflated only when there is no view to reuse. A reused view gets its
            // holder back from the tag.
            if(convertView == null){
                holder = new NoticeViewHolder();
                convertView = View.inflate(context, R.layout.listitem_systemmessage, null);
                holder.titleView = (TextView)convertView.findViewById(R.id.tvTitle);
                holder.timeView = (TextView)convertView.findViewById(R.id.tvTime);
                holder.contentView = (TextView)convertView.findViewById(R.id.tvContent);
                holder.moreLayout = convertView.findViewById(R.id.moreLayout);
                convertView.setTag(holder);
            } else {
                holder = (NoticeViewHolder)convertView.getTag();
            }

            IWork_Notice notice = getNotice(position);

            // Every row hides moreLayout, including reused views.
            holder.moreLayout.setVisibility(View.GONE);

            String title = notice.getMsgType();
            // Types "1", "2" and "3" map to fixed labels. Any other value, such as "4" or an empty
            // string, is shown as it is.
            if("1".equals(title)){
                title = "系统消息";
            } else if("2".equals(title)){
                title = "部门消息";
            } else if("3".equals(title)){
                title = "人员消息";
            }
            holder.titleView.setText(title);
            holder.contentView.setText(notice.getContent());
            holder.timeView.setText(notice.getCreateDate());
            return convertView;
        }
    }
