/*
 * Request with a query string and an int count, each paired with its own presence flag that the
 * matching setter raises.
 */
package com.eltevo.smartbox.xtbg;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

public class QueryContactRequest extends Request implements Serializable {

	private String queryPara;

	/**
	 * Defaults to 0 until set, so hasRcount is the only way to tell an explicit 0 from no value.
	 */
	private int rcount;

	private boolean hasQueryPara = false;

	private boolean hasRcount = false;

	public boolean getHasQueryPara() {

		return this.hasQueryPara;
	}

	public boolean getHasRcount() {

		return this.hasRcount;
	}

	public String getQueryPara() {

		return queryPara;
	}

	public int getRcount() {

		return rcount;
	}

	public void setHasQueryPara(boolean hasQueryPara) {

		this.hasQueryPara = hasQueryPara;
	}

	public void setHasRcount(boolean hasRcount) {

		this.hasRcount = hasRcount;
	}

	public void setQueryPara(String queryPara) {

		this.hasQueryPara = true;
		this.queryPara = queryPara;
	}

	public void setRcount(int rcount) {

		this.hasRcount = true;
		this.rcount = rcount;
	}

}
