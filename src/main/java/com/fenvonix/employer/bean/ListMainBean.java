/*
 * Wraps a list of MainBean entries that starts as an empty list rather than null.
 */
package com.fenvonix.employer.bean;

import java.util.ArrayList;
import java.util.List;

public class ListMainBean {
	public List<MainBean> list = new ArrayList<MainBean>();
}
