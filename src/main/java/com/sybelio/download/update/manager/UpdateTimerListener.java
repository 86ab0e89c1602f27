/*
 * On each timer tick, starts a service update check unless the service's downloadState is -1.
 */
package com.sybelio.download.update.manager;

class UpdateTimerListener implements UpdateTimer.TickListener {
	final UpdateVersionService service;

	UpdateTimerListener(UpdateVersionService service) {
		this.service = service;
	}

	@Override
	public void onTick(String tameStamp) {
		if (service.downloadState != -1) {
			service.runUpdateCheck(false);
		}
	}
	
}
