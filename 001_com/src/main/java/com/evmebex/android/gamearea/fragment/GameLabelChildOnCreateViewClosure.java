package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The closure through which the analytics aspect runs GameLabelChildFragment's onCreateView body.
 * Its state is {fragment, inflater, container, savedInstanceState, joinPoint}.
 */
class GameLabelChildOnCreateViewClosure extends AroundClosure {

    GameLabelChildOnCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] a = this.state;
        return GameLabelChildFragment.onCreateViewBody((GameLabelChildFragment) a[0], (LayoutInflater) a[1],
                (ViewGroup) a[2], (Bundle) a[3], (JoinPoint) a[4]);
    }
}
