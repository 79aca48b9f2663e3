/* Stand-in for LockClickListener of GSYVideoPlayer (not served): told when the lock button toggles. */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}
