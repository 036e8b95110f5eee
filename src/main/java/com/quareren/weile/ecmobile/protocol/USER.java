/*
 * The Table and Column annotations map the class to table USER and its id field to column USER_id.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

/** A user as the old API's local store holds it. */
@Table(name = "USER")
public class USER extends Model {

	@Column(name = "USER_id")
	public String id;
}
