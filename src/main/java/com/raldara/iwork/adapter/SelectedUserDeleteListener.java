/*
 * Removes one chosen user when its delete icon is tapped and sends the adapter's handler, if there
 * is one, an empty message with what 24. It then rebuilds the adapter's list.
 */
package com.raldara.iwork.adapter;

import android.view.View;

/**
 * 
 * 
 *         删除已选择用户OnClickListener
 * 
 */
final class SelectedUserDeleteListener implements View.OnClickListener {
    
    /** SelectedUserAdapter */
    final SelectedUserAdapter adapter;
    
    /** position */
    private final int         position;
    
    /**
     * 
     * 构造器
     * 
     * @param adapter
     *            adapter
     * @param position
     *            position
     */
    SelectedUserDeleteListener(final SelectedUserAdapter adapter,
            final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View v) {
        // The key comes from userCodes at the bound position, which stays in step with the map
        // because notifyDataSetChanged follows every removal here.
        this.adapter.users.remove(this.adapter.userCodes.get(this.position));
        if(this.adapter.handler != null) {
            // 通知Handler已选用户发生变化
            this.adapter.handler.sendEmptyMessage(24);
        }
        
        this.adapter.notifyDataSetChanged();
    }
}
