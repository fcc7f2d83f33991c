/*
 * Declares the operations the SIP service exposes through a binder. They cover call control,
 * account registration and verification, engine state queries, audio volume and speaker mode,
 * recording, and sending messages. Every method declares RemoteException, because each call may
 * cross a process boundary and can fail there.
 */
package com.mineren.guro.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface for controlling the SIP service.
 */
public interface ISipService extends IInterface
{
	/**
	 * Most call-control methods identify the call by an int line id, while getLineState and
	 * getStatusCode take a call id instead.
	 */
	public void setMute(int lineId, boolean muted) throws RemoteException;
	public void hangUp(int lineId) throws RemoteException;
	public void acceptCall(int lineId) throws RemoteException;
	public void declineCall(int lineId) throws RemoteException;
	public void transferCall(int lineId) throws RemoteException;
	public void setEnabled(boolean enabled) throws RemoteException;

	public void shutdown() throws RemoteException;
	
	public boolean isConnected() throws RemoteException;
	public boolean isReady() throws RemoteException;
	
	/**
	 * Registration takes the credentials, peer, port, transport and STUN settings in one call,
	 * plus flags to disable STUN and to enable registering.
	 */
	public void registerAccount(String userName, String password, String peer, int port, String transport, String stun, boolean disableStun, boolean registerEnabled)
			throws RemoteException;
	public boolean verifyAccount(String userName, String password, String peer, String stun, String transport) throws RemoteException;
	public int getState() throws RemoteException;
	
	public void setVolume(int stream, int volume) throws RemoteException;
	public float getVolumeLevel(int stream) throws RemoteException;
	public void setRecording(int lineId, boolean recording) throws RemoteException;
	public void sendMessageTo(int to, String text) throws RemoteException;
	public void setSpeakerMode(int mode) throws RemoteException;
	public String getCallerName(int lineId) throws RemoteException;
	public int findAccount(String peer, boolean strict) throws RemoteException;

	public int getRegistrationCode(String accountName, boolean isForced) throws RemoteException;

	public int getLineState(int callId, boolean remote) throws RemoteException;
	
	public int getStatusCode(int callId, String remote) throws RemoteException;

	/**
	 * Placing a call returns an int, and the video flag is passed along with the URI.
	 */
	public int placeCall(String uri, boolean withVideo) throws RemoteException;
	public void setHold(int lineId, boolean onHold) throws RemoteException;
	public void setAutoAnswer(boolean enabled) throws RemoteException;
	public void setUsername(String username) throws RemoteException;
	public void setCodecParams(String codecParams, int ptime, int txPeriod) throws RemoteException;
	public void sendMessageWithType(int messageId, String uri, int type) throws RemoteException;
	
}
