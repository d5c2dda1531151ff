package com.nortenia.android;

/**
 * T fixes which presenter type setPresenter accepts.
 */
public interface BaseView<T extends BasePresenter> {

  /**
   * 显示等待框
   */
  void showLoading();

  /**
   * 隐藏等待框
   */
  void hideLoading();

  /**
   * 设置presenter
   * @param presenter BasePresenter
   */
  void setPresenter(T presenter);
}
