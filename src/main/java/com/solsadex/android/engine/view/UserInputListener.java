/*
 * Turns touches and back-key presses on a view into game events, queued on the registered
 * Executable for the registered Playable. Input is ignored until both are registered, and again
 * after release. A gesture starts at touch-down and becomes a short or a long drag once it leaves
 * a small range around its start. It ends on up, cancel or outside, with a closing drag event or,
 * for an up without dragging, a click event whose type depends on the touch's duration.
 */
package com.solsadex.android.engine.view;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solsadex.game.event.Event;
import com.solsadex.game.event.UIEvent;
import com.solsadex.game.model.Playable;
import com.solsadex.game.task.Executable;
import com.solsadex.game.util.Calculator;
import com.solsadex.game.util.ConstantV2d;
import com.solsadex.game.util.V2d;

public class UserInputListener implements View.OnTouchListener, View.OnKeyListener{
	
	/**
	 * Milliseconds, compared with event time minus down time to separate short from long touches.
	 */
	private static final long LONG_CLICK_TIME = 200;

	/**
	 * Passed as the extent to Calculator.contains around the down point; while the finger stays
	 * within it, moves send nothing.
	 */
	private static final int MOVING_MINIMUM_RANGE = 30;

	private Playable playable;
	private Executable executable;
	private GameRenderer gameRenderer;
	
	/** Previous touch position (used to get touch movement offset) */
	private V2d lastTouchPosition;
	private V2d touchDownPosition;
	/**
	 * Set once a gesture becomes a drag; at most one of these two flags is set, and both stay
	 * until up, cancel or outside clears them.
	 */
	private boolean moving;
	private boolean longTouchMoving;
	
	public UserInputListener(GameRenderer gameRenderer){
		this.gameRenderer = gameRenderer;
	}
	
	@Override
	public synchronized boolean onTouch(View view, MotionEvent event) {
		
		if(playable != null && executable != null){
			
			// Y is flipped so the origin is bottom-left: in an 800-high view a touch at y 100
			// becomes 700.
			V2d position = new ConstantV2d((int)event.getX(), view.getHeight() - (int)event.getY());
		 	switch(event.getAction())
		 	{
			 	case MotionEvent.ACTION_DOWN:
					touchDownPosition = position;
					lastTouchPosition = position;
		        	break;
		        		        	
			 	case MotionEvent.ACTION_MOVE:
			 		V2d movingOffset = V2d.sub(lastTouchPosition, position);
			 		if(moving){
			 			//discret touch movement
			 			sendMovingEvent(3, movingOffset);

			 		}else if(longTouchMoving){
			 			//discret long touch movement
			 			sendMovingEvent(8, movingOffset);
			 		}else{
				 		//check if the touch left the minimum moving range
				 		if(Calculator.contains(touchDownPosition, new V2d(MOVING_MINIMUM_RANGE), position)){
				 			//don't do anything for short move
				 		}else{
				 			// The mode is chosen once, when the finger first leaves the range:
				 			// leaving at 150 ms gives type 3 for the rest of the gesture, leaving
				 			// at 250 ms gives type 8.
				 			if((event.getEventTime() - event.getDownTime()) > LONG_CLICK_TIME){
				 				//discret long touch movement
				 				sendMovingEvent(8, movingOffset);
				 				longTouchMoving = true;
				 			}else{
				 				//discret touch movement
				 				sendMovingEvent(3, movingOffset);
				 				moving = true;
				 			}
				 		}
			 		}
		 				 			
		 			// Must come after sending, because sendMovingEvent reads lastTouchPosition as
		 			// the previous point, and the next offset must measure only the newest step.
		 			lastTouchPosition = position;
			 		
		        	break;
		        	
			 	case MotionEvent.ACTION_UP:
			 	case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					// Cancel or outside without dragging sends nothing; only ACTION_UP can produce
					// a click.
					if(moving){
		 				V2d offset = V2d.sub(lastTouchPosition, position);
		 				sendMovingEvent(4, offset);
					}else if(longTouchMoving){
		 				V2d offset = V2d.sub(lastTouchPosition, position);
		 				sendMovingEvent(9, offset);			 		
					}else if(event.getAction() == MotionEvent.ACTION_UP){
						// A touch of exactly 200 ms counts as long here and gives type 2.
						if(event.getEventTime() - event.getDownTime() < LONG_CLICK_TIME){
					        executable.addTask(playable, new UIEvent(0, touchDownPosition, gameRenderer.getScreenShiftOffset()), -1);
					        
				        }else{
					        executable.addTask(playable, new UIEvent(2, touchDownPosition, gameRenderer.getScreenShiftOffset()), -1);
					        
				        }
					}
				        
					moving = false;
					longTouchMoving = false;
		        	break;
		        	    		        	
	        	default:
	        		break;
		 	}
		}
		// Always consuming the event, even when nothing is registered, keeps the view delivering
		// the rest of the gesture.
		return true;
	}

	/**
	 * Uses lastTouchPosition as the event position, so callers send before updating it.
	 */
	private void sendMovingEvent(int movingEventType, V2d offset) {
		UIEvent gameEvent = new UIEvent(movingEventType, lastTouchPosition, offset
				, gameRenderer.getScreenShiftOffset());
        executable.addTask(playable, gameEvent, -1);
        
	}

	public synchronized void registerPlayable(Playable playable) {
		this.playable = playable;
	}

	public synchronized void registerExecutable(Executable executable) {
		this.executable = executable;
	}

	public synchronized void release() {
		playable = null;
		executable = null;
	}

	@Override
	public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only a back-key press is consumed; other keys return false and keep their default
		// handling.
		if (playable != null && executable != null && event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK){
			
			executable.addTask(playable, 
					new Event(5), 
					-1);
			return true;
		}
		return false;
	}

}
