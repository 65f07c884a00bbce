/*
 * Holds the option lists used by the profile: key/value lists for each coded field, plus
 * PraticArea as a list of nodes that carry parent ids. One lookup turns a CerMark code into its
 * value.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetMyProfileBaseDataResponseData {

	public List<UserGetMyProfileBaseDataResponseDataKeyValue> Sex;
	public List<UserGetMyProfileBaseDataResponseDataKeyValue> Nation;
	public List<UserGetMyProfileBaseDataResponseDataKeyValue> Political;
	public List<UserGetMyProfileBaseDataResponseDataKeyValue> HouseholdProvince;
	public List<UserGetMyProfileBaseDataResponseDataKeyValue> IsReg;
	public List<UserGetMyProfileBaseDataResponseDataKeyValue> Education;
	public List<UserGetMyProfileBaseDataResponseDataKeyValue> StudyType;
	public List<UserGetMyProfileBaseDataResponseDataKeyValue> PraticType;
	public List<UserGetMyProfileBaseDataResponseDataKeyValue> PraticRange;
	public List<UserGetMyProfileBaseDataResponseDataKeyValue> CerMark;
	public List<UserGetMyProfileBaseDataResponseDataKeyValue> Professional;
	public List<UserGetMyProfileBaseDataResponseDataNodeItem> PraticArea;
	
	/**
	 * Scans CerMark in order and returns the value of the first key equal to code, ignoring case,
	 * so "ab" matches a key "AB". It returns "" when nothing matches or the list is empty. A null
	 * CerMark, null code or null key throws NullPointerException.
	 */
	public String getCertMardNameByCode(String code){

		for(UserGetMyProfileBaseDataResponseDataKeyValue item:CerMark){
			if(item.key.toLowerCase().equals(code.toLowerCase())){
				return item.value;
			}
		}
		
		return "";
	}
}
