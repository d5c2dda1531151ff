package com.nortenia.android.model.course;

import com.nortenia.android.pay.alipay.model.OrderProInfoBean;

/**
 * A product included in a course package; it has the fields of an order's product line.
 */
public class CourseBean extends OrderProInfoBean {
}
