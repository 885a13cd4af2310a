/*
 * Serializable record for one inspection: its text header fields plus the names and full paths of
 * its images and videos. GsonUtils fills it, stores it through XmlDbHelper and passes lists of it
 * to XmlWriter. addImg and addVideo each append to a name list and a path list together, so the
 * two lists stay in step by index. setval and the list setters replace lists wholesale and can
 * break that pairing. isChecked is a selection flag that setval does not touch.
 */
package zywl.workdemo.tools.xmlfile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class XmlBean implements Serializable {
    String Inspection_number;
    String Contract_name;
    String Equipment_name;
    String Inspector_name;
    String department;
    String Description;
    String pipe_category;
    String pipe_material;
    String pipe_diameter;
    String start_manholeID;
    String end_manholeID;
    String latitude_Y;
    String longitude_X;
    String inspection_date;//日期
    String assetnumber;
    /**
     * Image and video file names, without directories, kept in the same order as the matching path
     * lists below.
     */
    ArrayList<String> imgsName = new ArrayList<>();
    ArrayList<String> videosName = new ArrayList<>();
    ArrayList<String> imgsPath = new ArrayList<>();
    ArrayList<String> videosPath = new ArrayList<>();
    /**
     * Selection state only; none of the data methods here read or change it.
     */
    boolean isChecked = false;

    /**
     * @param isNeedImg 为true时填入示例数据
     */
    public XmlBean(boolean isNeedImg) {
        // With false, every text field stays null and all four lists stay empty; GsonUtils relies
        // on this before it fills in a new record.
        if(!isNeedImg){
            return;
        }
        // The sample data adds one image name and one video name without paths, so the name lists
        // end up one entry longer than the path lists.
        imgsName.clear();
        imgsName.add("111.jpg");
        videosName.clear();
        videosName.add("222.mp4");
        // Every text field receives a placeholder equal to its own lower-case name.
        setval("inspection_number","contract_name","equipment_name","inspector_name","department","description",
                "pipe_category","pipe_material","pipe_diameter","start_manholeID","end_manholeID","latitude_Y",
                "longitude_X","inspection_date","assetnumber", videosName,imgsName);
    }

    /**
     * Replaces the name lists with the caller's lists rather than copying them. The path lists are
     * left as they were, so names and paths may no longer line up afterwards.
     */
    public void setval(String inspection_number, String contract_name, String equipment_name, String inspector_name,
                       String department, String description, String pipe_category, String pipe_material,
                       String pipe_diameter, String start_manholeID, String end_manholeID, String latitude_Y,
                       String longitude_X, String inspection_date, String assetnumber,
                       ArrayList<String> videosName, ArrayList<String> imgsName) {
        Inspection_number = inspection_number;
        Contract_name = contract_name;
        Equipment_name = equipment_name;
        Inspector_name = inspector_name;
        this.department = department;
        Description = description;
        this.pipe_category = pipe_category;
        this.pipe_material = pipe_material;
        this.pipe_diameter = pipe_diameter;
        this.start_manholeID = start_manholeID;
        this.end_manholeID = end_manholeID;
        this.latitude_Y = latitude_Y;
        this.longitude_X = longitude_X;
        this.inspection_date = inspection_date;
        this.assetnumber = assetnumber;
        this.videosName = videosName;
        this.imgsName = imgsName;
    }

    /**
     * The name is the last path segment, so "/dir/a.jpg" adds "a.jpg" to imgsName and "/dir/a.jpg"
     * to imgsPath.
     */
    public void addImg(String path){
        imgsName.add(new File(path).getName());
        imgsPath.add(path);
    }

    /**
     * Works like addImg for videos, keeping videosName and videosPath paired by index.
     */
    public void addVideo(String path){
        videosName.add(new File(path).getName());
        videosPath.add(path);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns the live list, so a caller that changes it also changes this bean.
     */
    public ArrayList<String> getVideosName() {
        return videosName;
    }

    /**
     * Replaces only the name list. Callers that need the pairing must also set videosPath to a
     * list of the same length.
     */
    public void setVideosName(ArrayList<String> videosName) {
        this.videosName = videosName;
    }

    /**
     * Replaces only the path list, with the same pairing rule as setVideosName.
     */
    public void setVideosPath(ArrayList<String> videosPath) {
        this.videosPath = videosPath;
    }

    public String getInspection_number() {
        return Inspection_number;
    }

    public void setInspection_number(String inspection_number) {
        Inspection_number = inspection_number;
    }

    public String getContract_name() {
        return Contract_name;
    }

    public void setContract_name(String contract_name) {
        Contract_name = contract_name;
    }

    public String getEquipment_name() {
        return Equipment_name;
    }

    public void setEquipment_name(String equipment_name) {
        Equipment_name = equipment_name;
    }

    public String getInspector_name() {
        return Inspector_name;
    }

    public void setInspector_name(String inspector_name) {
        Inspector_name = inspector_name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPipe_category() {
        return pipe_category;
    }

    public void setPipe_category(String pipe_category) {
        this.pipe_category = pipe_category;
    }

    public String getPipe_material() {
        return pipe_material;
    }

    public void setPipe_material(String pipe_material) {
        this.pipe_material = pipe_material;
    }

    public String getPipe_diameter() {
        return pipe_diameter;
    }

    public void setPipe_diameter(String pipe_diameter) {
        this.pipe_diameter = pipe_diameter;
    }

    public String getStart_manholeID() {
        return start_manholeID;
    }

    public void setStart_manholeID(String start_manholeID) {
        this.start_manholeID = start_manholeID;
    }

    public String getEnd_manholeID() {
        return end_manholeID;
    }

    public void setEnd_manholeID(String end_manholeID) {
        this.end_manholeID = end_manholeID;
    }

    public String getLatitude_Y() {
        return latitude_Y;
    }

    public void setLatitude_Y(String latitude_Y) {
        this.latitude_Y = latitude_Y;
    }

    public String getLongitude_X() {
        return longitude_X;
    }

    public void setLongitude_X(String longitude_X) {
        this.longitude_X = longitude_X;
    }

    public String getInspection_date() {
        return inspection_date;
    }

    public void setInspection_date(String inspection_date) {
        this.inspection_date = inspection_date;
    }

    public String getAssetnumber() {
        return assetnumber;
    }

    public void setAssetnumber(String assetnumber) {
        this.assetnumber = assetnumber;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getImgsName() {
        return imgsName;
    }

    /**
     * Replaces only the name list. Set imgsPath to match if index pairing matters.
     */
    public void setImgsName(ArrayList<String> imgsName) {
        this.imgsName = imgsName;
    }

    /**
     * Paths here are full file paths, unlike the bare names in videosName.
     */
    public ArrayList<String> getVideosPath() {
        return videosPath;
    }

    public ArrayList<String> getImgsPath() {
        return imgsPath;
    }

    /**
     * Replaces only the path list. Keep it the same length and order as imgsName.
     */
    public void setImgsPath(ArrayList<String> imgsPath) {
        this.imgsPath = imgsPath;
    }
}
