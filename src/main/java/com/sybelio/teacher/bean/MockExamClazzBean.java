/*
 * Two levels of nested read-only beans: the outer list groups classes by subject, and each group
 * holds its classes as ClazzListBean; no field is annotated, so the JSON keys must equal the field
 * names.
 */
package com.sybelio.teacher.bean;

import java.util.List;

/**
 * The classes a teacher may give a mock exam to, grouped by subject.
 */
public class MockExamClazzBean {

    private List<ClazzListBeanX> clazz_list;

    public List<ClazzListBeanX> getClazz_list() {
        return clazz_list;
    }

    /**
     * Static nested, so it can be created without an outer instance, as a deserializer does.
     */
    public static class ClazzListBeanX {
        /**
         * subject : ENGLISH
         * subjectName : 英语
         * clazzList : [{"clazzId":1024,"className":"三年级1班"}]
         */
        private String subject;
        private String subjectName;
        private List<ClazzListBean> clazzList;

        public String getSubject() {
            return subject;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public List<ClazzListBean> getClazzList() {
            return clazzList;
        }

        public static class ClazzListBean {
            /**
             * The class id is a long here, while CTNewClazz and PostStudentInfo keep class ids as
             * Strings.
             */
            private long clazzId;
            private String className;

            public long getClazzId() {
                return clazzId;
            }

            public String getClassName() {
                return className;
            }
        }
    }
}
