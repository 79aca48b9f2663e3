/*
 * Waits three seconds on its own thread, then stops the holder's player if it is still playing;
 * any exception is swallowed.
 */
package unnamed;

final class DelayedStopThread extends Thread {
	private AudioPlayerHolder owner;
	
	DelayedStopThread(AudioPlayerHolder holder) {
		this.owner = holder;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			if (owner.player.isPlaying()) {
				owner.player.stop();
			}
		} catch (Exception e) {
			
		} 
		
	}
}
