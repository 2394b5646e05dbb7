package com.torlenor.wypz.bean;

/**
 * EventBus event telling fragments what changed; FragmentHome reloads the car info on 123456.
 */
public class MessageEvent {
    private final int fragmentFlag;

    public MessageEvent(int fragmentFlag) {
        this.fragmentFlag = fragmentFlag;
    }

    public int getFragmentFlag() {
        return fragmentFlag;
    }
}
