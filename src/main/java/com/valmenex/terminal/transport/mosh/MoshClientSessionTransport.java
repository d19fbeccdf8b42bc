/*
 * Adapts MoshClient to the TerminalTransport API. The constructor builds the client with a fixed
 * 30 by 30 screen and an inline listener. While connected, received bytes are copied to the stream
 * set through setOutputStream. A stop event disconnects, notifies and disposes the client, and
 * disconnect events become pause or resume notifications. connect starts the client and then marks
 * the transport connected; write sends bytes only while connected. setOutputStream has to be
 * called before connect, since received data is written to mOutputStream with no null check.
 */
package com.valmenex.terminal.transport.mosh;

import android.os.Handler;
import android.os.Message;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import logging.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import timber.log.Timber;

import types.OSType;
import types.TerminalSessionType;
import types.TransportType;

public class MoshClientSessionTransport extends TerminalTransport {

	private MoshClient mMoshClient;

	private Handler mDisconnectHandler;

	private boolean mIsConnected = false;

	private OutputStream mOutputStream = null;

	public static class OnPauseResumeMoshEvent {
	}

	public MoshClientSessionTransport(String address, int port, String key) {
		super(TransportType.MOSH);

		final IMoshListener moshListener = new IMoshListener() {

			@Override
			public void onReceived(byte[] data) {
				// Data that arrives before connect or after disconnect is dropped.
				if (mIsConnected) {
					try {
						mOutputStream.write(data);
						mOutputStream.flush();
					} catch (IOException e) {
						Timber.d(e);
						Logger.INSTANCE.logException(e);
					}
				}
			}

			@Override
			public void onStop(boolean isUnsafeMode) {
				Timber.i("onStop %s", isUnsafeMode);
				try {
					// disconnect clears mIsConnected and closes the output stream, so any later
					// onReceived call drops its data.
					disconnect();
					notifyOnDisconnected();
					mMoshClient.dispose();
				} catch (Exception e) {
					Logger.INSTANCE.logException(e);
				}
			}

			@Override
			public void onDisconnect(int secondsSinceLastContact, boolean isPause) {
				// true maps to pause and false to resume; secondsSinceLastContact is not used.
				if (isPause) {
					notifyOnPause();
				} else {
					notifyOnResume();
				}
			}
		};

		mMoshClient = new MoshClient(address, port, key, 30, 30, moshListener);
		makeAnswerThread();
	}

	@Override
	protected boolean resizeImpl(int columns, int rows, int width, int height) {
		try {
			// Only columns and rows reach mosh. TerminalTransport.resize stores the pixel size
			// when this returns true.
			mMoshClient.resize(columns, rows);
			return true;
		} catch (Exception e) {
            Logger.INSTANCE.logException(e);
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onTerminalSessionTypeUpdate(TerminalSessionType type) {

	}

	@Override
	public void setOutputStream(OutputStream stream) {
		mOutputStream = stream;
	}

	@Override
	public List<String> getHistoryCommands() {
		return null;
	}

	@Override
	public void write(byte[] data) {
		if (mIsConnected){
			mMoshClient.send(data);
		}
	}

	@Override
	public void connect() throws Exception {
		if(mMoshClient != null){
			mMoshClient.start();
		}

		// The flag is set even when mMoshClient is null, and the connected and metadata events
		// follow in every case.
		mIsConnected = true;
		notifyOnConnected();
		notifyOnMetadata();
	}

	@Override
	public void disconnect() throws Exception {
		// stop runs only while still connected, so a repeated disconnect skips it, but the stream
		// is closed again each time.
		if (mMoshClient != null && isConnected()) {
			mMoshClient.stop();
		}

		mIsConnected = false;

		if (mOutputStream != null) {
			mOutputStream.close();
		}
	}

	@Override
	public void dispose() {
		if (mMoshClient != null) {
			mMoshClient.dispose();
		}
	}

	@Override
	public boolean isConnected() {
		return mIsConnected;
	}

	@Override
	public OSType getOSType() {
		return OSType.Unknown;
	}

	/**
	 * Every message this Handler handles triggers disconnect, whatever its content. The
	 * no-argument Handler constructor binds it to the looper of the thread that constructs the
	 * transport.
	 */
	private void makeAnswerThread() {
		mDisconnectHandler = new Handler() {
			@Override
			public void handleMessage(Message m) {
				try {
					disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					Logger.INSTANCE.logException(e);
				}
			}
		};
	}

	@Override
	public ConnectionLogger getLogger() {
		return new ConnectionLogger();
	}
}
