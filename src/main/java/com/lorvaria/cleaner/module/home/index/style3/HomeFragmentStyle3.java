package com.lorvaria.cleaner.module.home.index.style3;

import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx;

/**
 * Home style 3: the clean tab as it is.
 */
public class HomeFragmentStyle3 extends HomeFragmentEx {
}
