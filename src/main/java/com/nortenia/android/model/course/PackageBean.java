/*
 * Serves as the Result payload of BaseBean, pairing a list of CoursePackageBean entries with a
 * list of DocInfoBean entries, both read through getters only.
 */
package com.nortenia.android.model.course;

import com.nortenia.android.model.BaseBean;

import java.util.List;

public class PackageBean extends BaseBean<PackageBean.Result> {

    public class Result{
        private List<CoursePackageBean> coursePackageList;

        private List<DocInfoBean> docInfoList;

        public List<CoursePackageBean> getCoursePackageList() {
            return coursePackageList;
        }

        public List<DocInfoBean> getDocInfoList() {
            return docInfoList;
        }
    }
}
