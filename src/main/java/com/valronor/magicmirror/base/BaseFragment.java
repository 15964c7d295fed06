/*
 * Empty Fragment subclass, the base of fragments such as AccessoriesFragment and TextViewFragment.
 */
package com.valronor.magicmirror.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
