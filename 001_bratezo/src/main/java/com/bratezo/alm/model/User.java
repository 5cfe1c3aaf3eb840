/*
 * Holds one user's login, type, status, ship-to id, derived external id, core id and column flag
 * as plain strings, and exposes some of them through the BaseUser interface. Instances are built
 * empty, from all seven values, or as a copy of another User.
 */
package com.bratezo.alm.model;

public class User implements BaseUser {

	private String userLogin;

	private String userType;
	private String userStatus;
	private String userShipToId;
	private String userDerivedExternalId;
	private String userCoreId;
	private String userColumnFlag;

	/**
	 * Only the copy constructor assigns this nested User; no accessor reads or writes it.
	 */
	private User user;

	public User() {
	}

	/**
	 * A null u throws NullPointerException on the first field read. The seven strings pass through
	 * the all-args constructor, and the nested user reference is then shared with u rather than
	 * duplicated.
	 */
	public User(User u) {
		this(u.userLogin, u.userType, u.userStatus, u.userShipToId, u.userDerivedExternalId, u.userCoreId,
				u.userColumnFlag);
		this.user = u.user;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getUserShipToId() {
		return userShipToId;
	}

	public void setUserShipToId(String userShipToId) {
		this.userShipToId = userShipToId;
	}

	public String getUserDerivedExternalId() {
		return userDerivedExternalId;
	}

	public void setUserDerivedExternalId(String userDerivedExternalId) {
		this.userDerivedExternalId = userDerivedExternalId;
	}

	public String getUserCoreId() {
		return userCoreId;
	}

	public void setUserCoreId(String userCoreId) {
		this.userCoreId = userCoreId;
	}

	public String getUserColumnFlag() {
		return userColumnFlag;
	}

	public void setUserColumnFlag(String userColumnFlag) {
		this.userColumnFlag = userColumnFlag;
	}

	public User(String userLogin, String userType, String userStatus,
			String userShipToId, String userDerivedExternalId,
			String userCoreId, String userColumnFlag) {
		super();
		this.userLogin = userLogin;
		this.userType = userType;
		this.userStatus = userStatus;
		this.userShipToId = userShipToId;
		this.userDerivedExternalId = userDerivedExternalId;
		this.userCoreId = userCoreId;
		this.userColumnFlag = userColumnFlag;
	}

	/**
	 * Through the BaseUser view these three return null whatever is stored; getUserCoreId and
	 * getUserStatus return the stored values.
	 */
	@Override
	public String getCoreId() {
		return null;
	}

	@Override
	public String getStatus() {
		return null;
	}

	@Override
	public String getOldEmail() {
		return null;
	}

	@Override
	public String getShipToID() {
		return this.userShipToId;
	}

	/**
	 * The login string doubles as the email for BaseUser callers.
	 */
	@Override
	public String getEmail() {
		return this.userLogin;
	}
}
