/*
 * Holds one answer option with a right-answer flag and a selection state.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetQuestionDataResponseDataAnswerItem {

	public String id;
	public String name;
	public String isRight;
	/**
	 * Starts false and, unlike the public fields, is read and written through isSelected and
	 * setSelected.
	 */
	private boolean isSelected;
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
