package com.lorvaria.cleaner.module.home.index.style4;

import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx;

/**
 * Home style 4: the clean tab as it is.
 */
public class HomeFragmentStyle4 extends HomeFragmentEx {
}
