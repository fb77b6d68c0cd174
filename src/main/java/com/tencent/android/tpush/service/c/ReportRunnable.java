/*
 * Dispatches on a report type code: 1 and 2 each call a different a_2 accessor with the stored
 * manager and context, passing null or -1L. Any other code only passes "unknown report type" to h.
 */
package com.tencent.android.tpush.service.c;

import android.content.Context;

class ReportRunnable implements Runnable {

	final a_2 messageManager;
	Context context;
	int reportType;

	public ReportRunnable(a_2 messageManager, Context context, int reportType) {
		this.messageManager = messageManager;
		this.context = context;
		this.reportType = reportType;
	}

	@Override
	public void run() {
		switch (reportType) {
			case 1:
				a_2.access$5200(messageManager, this.context, null);
				return;
			case 2:
				a_2.access$5700(messageManager, this.context, -1L);
				return;
			default:
				com.tencent.android.tpush.a.a_2.h("SrvMessageManager", "unknown report type");
				return;
		}
	}
}
