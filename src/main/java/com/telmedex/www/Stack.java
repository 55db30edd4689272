/*
 * Keeps a bounded history of screens as StackItem entries, newest at index 0 and the bottom entry
 * at the last index. The list is static, so every Stack instance shares it, and constructing a
 * Stack or calling reset replaces it with an empty one. push evicts the entry just above the
 * bottom when full, and pop never removes the bottom entry. The removal methods also remove each
 * entry's fragment with commitAllowingStateLoss.
 */
package com.telmedex.www;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telmedex.getterssetters.StackItem;

import java.util.ArrayList;

public class Stack {
	private static ArrayList<StackItem> items ;
	//max stack 7 items
	int max = 7 ;
	public Stack(){
		reset();
	}
	
	public ArrayList<StackItem> getItems(){
		return items ;
	}
	public void reset(){
		items = new ArrayList<StackItem>(max);
	}
	/**
	 * Example: with 7 items at indexes 0 to 6, index 5 and its fragment are removed, then the new
	 * item goes to index 0, so the size stays 7.
	 */
	public void push(StackItem str){
		if(items.size() >= max){
			// delete the oldest item above the bottom one
			StackItem tempItem = items.get(max - 2);
			Master_.fragmentManager = Master_.master.getSupportFragmentManager();
			Master_.fragmentTransaction  =  Master_.fragmentManager.beginTransaction();
			Master_.fragmentTransaction.remove(tempItem.fragment);
			Master_.fragmentTransaction.commit();
			
			items.remove(max - 2);
		}
		items.add(0,str);
	}
	public StackItem pop(){
		StackItem ret ;
		
		// With one item left it returns null and keeps that entry.
		if(items.size()==1) ret =null;
		else{
			ret = items.get(0);
			items.remove(0);
		}
		
		return ret;
	}
	public StackItem peek(){
		return items.isEmpty() ? null : items.get(0);
	}
	public void removeTop(){
		items.remove(0);
	}
	public  int size( ){
		return items.size();
	}
	/**
	 * Scans from the bottom upward, so it returns the oldest match; with no match it returns a new
	 * empty StackItem, not null.
	 */
	public StackItem getLastBytype(Master_.types type){
		StackItem ret = new StackItem();
		
		for(int i = items.size()-1 ;i > -1 ; i--){
			
			if(type == items.get(i).type){
				ret = items.get(i);
				break;
			}
		}
		
		return ret;
	}
	public boolean removeByType(Master_.types type,FragmentManager fManager){
		boolean result = false ;
		// The bound size-1 leaves out the bottom entry; only the newest match is removed.
		for(int i = 0 , max = items.size()-1 ; i < max  ; i++){
			StackItem item = items.get(i) ;
			if(type == item.type){
				//delete
				items.remove(i);
				
				FragmentTransaction transaction  = fManager.beginTransaction() ;
				transaction.remove(item.fragment);
				transaction.commitAllowingStateLoss();
				result = true ;
				break;
			}
		}
		return result ;
	}
	public void removeAllButFirst(FragmentManager fManager){
		// Starts just above the bottom and moves toward the top, so only the bottom entry remains.
		for(int i = items.size()-2 ; i > -1  ; i--){
		
			FragmentTransaction transaction = fManager.beginTransaction() ;
			transaction.remove(items.get(i).fragment).commitAllowingStateLoss();
			
			items.remove(i);
		}
		
	
	}
	
	public void removeAll(FragmentManager fManager){
		for(int i = items.size()-1 ; i > -1  ; i--){
		
			FragmentTransaction transaction = fManager.beginTransaction() ;
			transaction.remove(items.get(i).fragment).commitAllowingStateLoss();
			
			items.remove(i);
		}
		
	
	}
}
