package com.brisalor.user.fragment.main;

import androidx.fragment.app.Fragment;

/**
 * 用作Fragment开发的基类
 */
public abstract class BaseFragment extends Fragment {
}
