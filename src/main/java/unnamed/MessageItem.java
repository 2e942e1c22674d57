/*
 * Plain data holder for one list row, filled through its constructor or setters and read by the
 * list adapters.
 */
package unnamed;

public class MessageItem {
	private String title;
    /**
     * Has a setter but no getter, so no shown code reads it back.
     */
    private int id;
	/**
	 * SocialAdapter picks the row's color and icon from this value, 0 through 8, and any other
	 * value falls to its default style.
	 */
	private int type;
	private String subtitle;
    /**
     * AdSocialAdapter cuts this string at fixed offsets as dd/MM/yyyy HH:mm:ss.
     */
    private String time;
    private int count;
	public MessageItem(){
		
	}
	public MessageItem(String title,int type,String subtitle,String time,int count){
		this.title=title;
		this.type=type;
		this.subtitle=subtitle;
        this.time=time;
        this.count=count;
	}
    public String getTitle(){
        return title;
    }

    public void setId(int id){
        this.id=id;
    }


    public void setTitle(String title){
        this.title = title;
    }
    public int getType(){
        return this.type;
    }
    public void setType(int type){
        this.type=type;
    }
    public void setSubtitle(String subtitle){
        this.subtitle = subtitle;
    }
    public String getSubtitle(){
        return subtitle;
    }
    public void setTime(String time){
        this.time = time;
    }
    public String getTime(){
        return time;
    }
    public void setCount(int count){
        this.count = count;
    }
    public int getCount(){
        return count;
    }
}
