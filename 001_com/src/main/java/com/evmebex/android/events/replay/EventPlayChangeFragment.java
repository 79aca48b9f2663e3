/*
 * Event naming the fragment type to switch to, carried as a PlayUtil.EPlayFragmentType value with
 * a getter and setter.
 */
package com.evmebex.android.events.replay;

import com.evmebex.android.replay.util.PlayUtil;

/**
 * 文件描述：跳转至指定fragment eventBus
 */

public class EventPlayChangeFragment {
    /**
     * Package-private, so classes in this package can read it directly as well as through the
     * getter.
     */
    PlayUtil.EPlayFragmentType ePlayFragmentType;

    public EventPlayChangeFragment(PlayUtil.EPlayFragmentType ePlayFragmentType) {
        this.ePlayFragmentType = ePlayFragmentType;
    }

    public PlayUtil.EPlayFragmentType getePlayFragmentType() {
        return ePlayFragmentType;
    }

    public void setePlayFragmentType(PlayUtil.EPlayFragmentType ePlayFragmentType) {
        this.ePlayFragmentType = ePlayFragmentType;
    }
}
