/*
 * BaseFragment subclass that adds no members of its own.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.magicmirror.base.BaseFragment;

public class HomePageFragment extends BaseFragment{
}
