/*
 * Wraps purchase data in BaseBean's Result type: a list of CoursePackageBean entries and a balance
 * sum, both readable and writable.
 */
package com.nortenia.android.model;

import com.nortenia.android.model.course.CoursePackageBean;

import java.util.List;

public class PurchaseModel extends BaseBean<PurchaseModel.Result> {

    public class Result {
        private List<CoursePackageBean> coursePackageModelList;
        /**
         * The balance is kept as text, so any arithmetic on it needs parsing first.
         */
        private String balanceSum;

        public String getBalanceSum() {
            return balanceSum;
        }

        public void setBalanceSum(String balanceSum) {
            this.balanceSum = balanceSum;
        }

        public List<CoursePackageBean> getCoursePackageModelList() {
            return coursePackageModelList;
        }

        public void setCoursePackageModelList(List<CoursePackageBean> coursePackageModelList) {
            this.coursePackageModelList = coursePackageModelList;
        }
    }

}
