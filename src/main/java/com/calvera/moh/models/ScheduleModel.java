/*
 * Mutable bean carrying one schedule entry: timing strings, location text in parallel _EN and _AR
 * variants, numeric identifiers and counts, and group details. Every field is private and
 * reachable only through a matching getter and setter pair that stores or returns the value as is,
 * with no validation, conversion or defaults. No equals, hashCode or toString is overridden, so
 * two instances compare by identity and print as the class name with a hash code.
 */
package com.calvera.moh.models;

public class ScheduleModel {

    /**
     * Dates and times are kept as raw strings; no format is enforced, so any parsing or comparison
     * must happen in the calling code.
     */
    private String date;
    private String gatheringTime;
    private String departureTime;
    private String arrivalTime;
    private String destination;
    /**
     * The Arabic and English assembly point fields are spelled differently (assembly_Point_AR
     * versus assemblyPoint_EN), and their accessors copy those spellings, so anything matching by
     * property name must use each form exactly.
     */
    private String assembly_Point_AR;
    private String assemblyPoint_EN;
    private String durationInDestination;
    private String journeySegment_EN;
    private String journeySegment_AR;
    /**
     * Numeric fields use boxed Integer, so an unset value is null rather than zero; unboxing one
     * of them into an int throws NullPointerException.
     */
    private Integer scheduleId;
    private Integer campId;
    private Integer officeId;
    private Integer establishmentId;
    private String gateNo;
    private String street;
    private String plot;
    private String mov;
    private String campLabel;
    private Integer piligrims;
    private Integer groups;
    /**
     * The day fields are Integer here while SlotPrefModel stores scheduleId and stoningDay as
     * String, so moving values between the two types needs explicit parsing or formatting.
     */
    private Integer dispatchingDay;
    private Integer stoningDay;
    private String dispatchingTime;
    private String stoningTime;
    private String path;
    private Integer walkDistance;

    /**
     * Each _EN field has an _AR counterpart below it; they are independent, so setting one
     * language never fills the other.
     */
    private String accessPath_EN;
    private String jamaratLevel_EN;
    private String returnPath_EN;

    private String accessPath_AR;
    private String jamaratLevel_AR;
    private String returnPath_AR;

    /**
     * groupId and groupNumber are strings, unlike the Integer ids above, so they are not
     * interchangeable with scheduleId or campId without conversion.
     */
    private String groupId;
    private String groupNumber;
    private String program;
    private String day;
    private String bus;

    /**
     * Accessors return the stored reference directly; since every field is a String or Integer,
     * both immutable, callers cannot alter state except through the setters.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getBus() {
        return bus;
    }

    public void setBus(String bus) {
        this.bus = bus;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Journey segment text exists per language; callers choosing by locale must pick the matching
     * _EN or _AR getter themselves, as no method here selects one.
     */
    public String getJourneySegment_EN() {
        return journeySegment_EN;
    }

    public void setJourneySegment_EN(String journeySegment_EN) {
        this.journeySegment_EN = journeySegment_EN;
    }

    public String getJourneySegment_AR() {
        return journeySegment_AR;
    }

    public void setJourneySegment_AR(String journeySegment_AR) {
        this.journeySegment_AR = journeySegment_AR;
    }

    public String getAssemblyPoint_EN() {
        return assemblyPoint_EN;
    }

    public void setAssemblyPoint_EN(String assemblyPoint_EN) {
        this.assemblyPoint_EN = assemblyPoint_EN;
    }

    /**
     * Returns the date string exactly as set, or null if never set.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGatheringTime() {
        return gatheringTime;
    }

    public void setGatheringTime(String gatheringTime) {
        this.gatheringTime = gatheringTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDurationInDestination() {
        return durationInDestination;
    }

    public void setDurationInDestination(String durationInDestination) {
        this.durationInDestination = durationInDestination;
    }

    public String getAssembly_Point_AR() {
        return assembly_Point_AR;
    }

    public void setAssembly_Point_AR(String assembly_Point_AR) {
        this.assembly_Point_AR = assembly_Point_AR;
    }

    public Integer getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Integer getEstablishmentId() {
        return establishmentId;
    }

    public void setEstablishmentId(Integer establishmentId) {
        this.establishmentId = establishmentId;
    }

    public Integer getOfficeId() {
        return officeId;
    }

    public void setOfficeId(Integer officeId) {
        this.officeId = officeId;
    }

    public Integer getCampId() {
        return campId;
    }

    public void setCampId(Integer campId) {
        this.campId = campId;
    }

    public String getGateNo() {
        return gateNo;
    }

    public void setGateNo(String gateNo) {
        this.gateNo = gateNo;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCampLabel() {
        return campLabel;
    }

    public void setCampLabel(String campLabel) {
        this.campLabel = campLabel;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getMov() {
        return mov;
    }

    public void setMov(String mov) {
        this.mov = mov;
    }

    /**
     * Shares its name with the list in PiligrimList but here holds a single Integer, so the two
     * are not interchangeable.
     */
    public Integer getPiligrims() {
        return piligrims;
    }

    public void setPiligrims(Integer piligrims) {
        this.piligrims = piligrims;
    }

    public Integer getGroups() {
        return groups;
    }

    public void setGroups(Integer groups) {
        this.groups = groups;
    }

    public Integer getDispatchingDay() {
        return dispatchingDay;
    }

    public void setDispatchingDay(Integer dispatchingDay) {
        this.dispatchingDay = dispatchingDay;
    }

    /**
     * dispatchingTime pairs with the Integer dispatchingDay; the two are set separately, so
     * nothing keeps them consistent.
     */
    public String getDispatchingTime() {
        return dispatchingTime;
    }

    public void setDispatchingTime(String dispatchingTime) {
        this.dispatchingTime = dispatchingTime;
    }

    public Integer getStoningDay() {
        return stoningDay;
    }

    public void setStoningDay(Integer stoningDay) {
        this.stoningDay = stoningDay;
    }

    public String getStoningTime() {
        return stoningTime;
    }

    public void setStoningTime(String stoningTime) {
        this.stoningTime = stoningTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * walkDistance has no unit or range check; negative or zero values are stored as given.
     */
    public Integer getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(Integer walkDistance) {
        this.walkDistance = walkDistance;
    }

    public String getAccessPath_EN() {
        return accessPath_EN;
    }

    public void setAccessPath_EN(String accessPath_EN) {
        this.accessPath_EN = accessPath_EN;
    }

    public String getJamaratLevel_EN() {
        return jamaratLevel_EN;
    }

    public void setJamaratLevel_EN(String jamaratLevel_EN) {
        this.jamaratLevel_EN = jamaratLevel_EN;
    }

    public String getReturnPath_EN() {
        return returnPath_EN;
    }

    public void setReturnPath_EN(String returnPath_EN) {
        this.returnPath_EN = returnPath_EN;
    }

    public String getAccessPath_AR() {
        return accessPath_AR;
    }

    public void setAccessPath_AR(String accessPath_AR) {
        this.accessPath_AR = accessPath_AR;
    }

    public String getJamaratLevel_AR() {
        return jamaratLevel_AR;
    }

    public void setJamaratLevel_AR(String jamaratLevel_AR) {
        this.jamaratLevel_AR = jamaratLevel_AR;
    }

    public String getReturnPath_AR() {
        return returnPath_AR;
    }

    /**
     * Last setter; adding a field means adding its own getter and setter pair, since nothing here
     * is generated.
     */
    public void setReturnPath_AR(String returnPath_AR) {
        this.returnPath_AR = returnPath_AR;
    }
}
