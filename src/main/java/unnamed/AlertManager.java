/*
 * Shows a message panel by sliding it down from above, holding it five seconds, then sliding it
 * back up on its own thread. A new show while the panel is visible interrupts and joins the
 * running thread first, so only one animation moves y at a time.
 */
package unnamed;

public final class AlertManager {

	public AlertManager(MessagePanel theScreen) {
		this.screen = theScreen;
	}
	public final void show(String title, String text) {
		System.out.println("UIAlertManager.show("+text+")");
		if (screen.visible) {
			System.out.println("UIAlertManager.show(already visible, interrupt");
			this.thread.interrupt();
			try {
				this.thread.join();
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		String lines[] = TextSplitter.splitText(text, screen.textFont, screen.width, screen.width);
		screen.setLines(lines);
		screen.title = title;
		screen.y = -screen.height;
		screen.visible = true;

		this.thread = new Thread() {
			public final void run() {
				try {
					for (int i = screen.height; i >= 0; i--) {
						screen.y = -i;
						Thread.sleep(10);
					}
					Thread.sleep(5000);
					for (int i = 0; i < screen.height; i++) {
						screen.y = -i;
						Thread.sleep(10);
					}
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}

				screen.visible = false;
			}
		};
		this.thread.start();
	}

	private MessagePanel screen = null;
	private Thread thread = null;
}
