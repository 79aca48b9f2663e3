/*
 * Builds the nearby and friends list adapter by registering six row delegates on the shared
 * multi-type base, each under its own integer key from 1 to 6. The fromFriends flag goes to the
 * base and, with form, to every delegate, so all rows of one adapter share the same flag values.
 */
package com.evmebex.android.reyard.adapter;

import android.content.Context;

import com.evmebex.android.reyard.delegate.FriendCardDelegate;
import com.evmebex.android.reyard.delegate.FriendListDelegate;
import com.evmebex.android.reyard.delegate.FriendYardDelegate;
import com.evmebex.android.reyard.delegate.NearYardDelegate;
import com.evmebex.android.reyard.delegate.NearYardGridDelegate;
import com.evmebex.android.reyard.delegate.NearbyUserDelegate;

import java.util.ArrayList;

public class YardNearAndFriendAdapter extends FriendNearMultiItemTypeAdapter {
    public YardNearAndFriendAdapter(Context context, ArrayList datas, boolean fromFriends, int form) {
        super(context, datas,fromFriends);
        addDelegate(new NearYardGridDelegate(fromFriends, form), 1);
        addDelegate(new NearbyUserDelegate(fromFriends, form), 2);
        addDelegate(new FriendCardDelegate(fromFriends, form), 3);
        addDelegate(new FriendListDelegate(fromFriends, form), 4);
        addDelegate(new NearYardDelegate(fromFriends, form), 5);
        addDelegate(new FriendYardDelegate(fromFriends, form), 6);
    }
}
