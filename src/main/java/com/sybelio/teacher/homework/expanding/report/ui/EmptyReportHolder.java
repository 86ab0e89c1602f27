/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

class EmptyReportHolder {
}
