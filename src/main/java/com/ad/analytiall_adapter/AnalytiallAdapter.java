package com.ad.analytiall_adapter;

import com.ad.wrapper.Wrapper;

/**
 * The analytics adapter module; it uses none of the activity's callbacks.
 */
public class AnalytiallAdapter extends Wrapper {
}
