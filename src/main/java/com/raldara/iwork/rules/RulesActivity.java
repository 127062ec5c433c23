/*
 * Shows the auto-play pager as the whole content view and leaves with a push animation. The
 * pager's arrow calls finish through FinishOnArrowClick.
 */
package com.raldara.iwork.rules;

import android.app.Activity;
import android.os.Bundle;

import com.raldara.iwork.R;
import com.raldara.iwork.rules.widget.AutoPlayPagerHost;

public class RulesActivity extends Activity {

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow finish directly to replace the default exit
        // animation.
        overridePendingTransition(R.anim.push_top_in, R.anim.push_bottom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // The char argument only selects the public constructor, and its value is never read.
        AutoPlayPagerHost autoPlayPagerHost = new AutoPlayPagerHost(this, '\0');
        
        setContentView(autoPlayPagerHost);

        autoPlayPagerHost.setOnArrowClick(new FinishOnArrowClick(this));
    }
}
