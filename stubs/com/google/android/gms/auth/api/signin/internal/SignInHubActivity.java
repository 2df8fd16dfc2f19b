// Stand-in for Play services' SignInHubActivity (no registry here serves Play services). In the
// first commit this name also stands where androidx's FragmentActivity is meant: callers test an
// activity with instanceof SignInHubActivity to see whether it hosts fragments, and reach through
// it the fragment manager (i() and getSupportFragmentManager(), a fragments.FragmentRecord, which
// is a q0.J_2) and the fragments' lifecycle (mFragmentLifecycleRegistry). So it hosts fragments as
// a FragmentActivity does: the registry and the fragment manager follow the activity's own
// lifecycle callbacks. The sign-in screen itself is not rebuilt (sign-in can't be had here, and
// nothing in the first commit starts it).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import fragments.FragmentHost;
import fragments.FragmentRecord;
import q0.FragmentManager;
import q0.J_2;
import q0.v_2;

public class SignInHubActivity extends Activity implements LifecycleOwner {

    /** the lifecycle of the hosted fragments */
    public final LifecycleRegistry mFragmentLifecycleRegistry = new LifecycleRegistry(this);
    private final J_2 fragments = new FragmentRecord(new FragmentHost(this), null);

    /** getSupportFragmentManager() */
    public J_2 i() {
        return fragments;
    }

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mFragmentLifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        fragments.moveToState(v_2.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.moveToState(v_2.STARTED);
        mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.moveToState(v_2.RESUMED);
        mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        fragments.moveToState(v_2.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        fragments.moveToState(v_2.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        fragments.moveToState(v_2.ATTACHED);
        super.onDestroy();
    }
}
