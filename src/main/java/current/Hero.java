/*
 * Keeps one party member's look, last-used selections, base stats, tags, titles, items and five
 * equipment slots. Each combined stat getter adds that stat from every non-null entry in
 * equipSlots to the matching base field, then most of them clamp the sum to a fixed range.
 * setEquipAt keeps equipIds and equipSlots in step by looking each id up through
 * RPGMIDlet.instance.inventory, so that instance and its inventory must exist before equipping.
 * Several accessors return a default, or ignore the write, when a ResourceLoader check returns
 * true.
 */
package current;

import loader.ResourceLoader;

import java.util.Vector;

public class Hero {

    public int id;
    public String name;
    public String job;
    public String hair="";
    /**
     * Appearance strings start as non-null values, so callers get a string rather than null unless
     * null is assigned later.
     */
    public String face="none_face";
    public String hairColor="";
    public String clothes="";
    public String weapon="";
    public String shield="";
    public String helmet="";
    public String armor="";
    public String boots="";
    public String accessory="";

    /**
     * Each of these starts at -1 and holds that value until something assigns it.
     */
    public int lastSkill=-1;
    public int lastItem=-1;
    public int lastTarget=-1;
    public int lastEquip=-1;
    public int lastSlot=-1;
    public int lastStatus=-1;

    private int weight;
    private int baseAttack;
    private int frameCount;
    private int baseDefense;
    private int charge;
    private int timer;
    private int level;
    private int step;
    private int baseLuck;
    private int baseHit;
    private int baseEvade;
    private int baseCritical;
    private int baseMagic;
    private int baseSpeed;
    private int baseResist;
    private int baseHealth;
    private int baseMp;
    private int baseHp;
    private int baseMana;
    private boolean active;
    private Vector itemList;
    /**
     * Static, so one value is shared by every Hero and any change affects all of them.
     */
    public static int maxMembers = 5;
    public int[] skillIds;
    public int[] skillLevels;
    public int[] skillTypes;
    private Vector tagList;
    private Vector titles;
    public int[] skillGrid;
    /**
     * Parallel to equipSlots: index i of both refers to the same slot. Both have exactly five
     * entries, and unset ids are 0.
     */
    private int[] equipIds = new int[5];
    /**
     * The stat getters read only this array, so an id changed in equipIds without a matching
     * setEquipAt does not change any stat.
     */
    public TextEntry[] equipSlots = new TextEntry[5];
    private int mode;
    private int frame;
    private int position;
    public String roleName ="";
    public int[] statValues;
    public int[] statBase;
    public int[] statBonus;
    public int[] statGrid;
    /**
     * Neither field is set in this class, so both getters return null until other code in the
     * package assigns them.
     */
    int[][] skillGridRows;
    int[] levels;

    public int[][] getSkillGrid() {
        return skillGridRows;
    }

    public int[] getLevels() {
        return levels;
    }

    public void setRoleName(String value){
        roleName=value;
    }
    public String getRoleName() {
        return roleName;
    }
    public void setPosition(int value){
        position=value;
    }
    public int getPosition(){
        return position;
    }
    public void setBaseMana(int value){
        baseMana=value;
    }
    public int getBaseMana() {
        return baseMana;
    }
    public void setFrame(int value){
        frame=value;
    }
    public int getFrame(){
        return frame;
    }
    /**
     * Creates the vector on first use so later calls share it; when checkAccess() is true it
     * returns null and creates nothing.
     */
    public Vector getTitles(){
        if(ResourceLoader.checkAccess()){
			return null;
		}
        if(titles==null){
			titles=new Vector();
		}
        return titles;
    }
    public void setTitles(Vector value){
        titles=value;
    }
    public void setMode(int value){
        // The write is skipped when checkAccessAlt() returns true, and mode keeps its old value.
        if(ResourceLoader.checkAccessAlt()){
			return;
		}
        mode=value;
    }
    public int getMode(){
        return mode;
    }
    public void setActive(boolean value){
        active=value;
    }
    public boolean isActive(){
        return active;
    }

    public int getBaseMagic(){
        return baseMagic;
    }

    /**
     * Sums attack over the non-null slots, then adds baseAttack. Type 0 clamps the result to
     * 1..9999 and any other type to 1..99999. Example: slots 30 and 45 with base 20 give 95. A
     * base of -100 with no gear gives 1.
     */
    public int getAttack(int type){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].attack:0);
        i++;}
        total+=baseAttack;
        if(type == 0){
            return Math.min(Math.max(total,1),9999);
        }
        return Math.min(Math.max(total,1),99999);
    }

    /**
     * Uses the same summing as getAttack with a single range of 1..9999, so the result is never
     * below 1.
     */
    public int getDefense(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].defense:0);
        i++;}
        total+=baseDefense;
        return Math.min(Math.max(total,1),9999);
    }
    
    /**
     * Unlike most stat getters, neither this one nor getSpeed clamps, so the result can be 0,
     * negative or above 999.
     */
    public int getMagic(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].magic:0);
        i++;}
        total+=baseMagic;
        return total;
    }
    
    public int getSpeed(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].speed:0);
        i++;}
        total+=baseSpeed;
        return total;
    }
    
    /**
     * Clamped to 1..999. Luck, hit, evade, critical, resist and health all share this range.
     * Example: gear 1100 plus base 100 gives 1200, which becomes 999.
     */
    public int getLuck(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].luck:0);
        i++;}
        total+=baseLuck;
        return Math.min(Math.max(total,1),999);
    }
    
    public int getHit(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].hit:0);
        i++;}
        total+=baseHit;
        return Math.min(Math.max(total,1),999);
    }

    public int getEvade(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].evade:0);
        i++;}
        total+=baseEvade;
        return Math.min(Math.max(total,1),999);
    }

    public int getCritical(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].critical:0);
        i++;}
        total+=baseCritical;
        return Math.min(Math.max(total,1),999);
    }

    public int getResist(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].resist:0);
        i++;}
        total+=baseResist;
        return Math.min(Math.max(total,1),999);
    }

    public int getHealth(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].health:0);
        i++;}
        total+=baseHealth;
        return Math.min(Math.max(total,1),999);
    }

    /**
     * This one has the narrowest range, 1..100. Example: base 80 plus a slot with 35 gives 115,
     * which is returned as 100.
     */
    public int getMana(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].mana:0);
        i++;}
        total+=baseMana;
        return Math.min(Math.max(total,1),100);
    }

    public void setBaseMagic(int value){
        baseMagic=value;
    }

    public int getBaseMp() {
        return baseMp;
    }

    public void setBaseMp(int value) {
        baseMp = value;
    }

    public int getBaseHp() {
        return baseHp;
    }

    public void setBaseHp(int value) {
        baseHp = value;
    }

    public int getBaseSpeed() {
        return baseSpeed;
    }

    public void setBaseSpeed(int value) {
        baseSpeed = value;
    }

    public int getBaseHealth() {
        return baseHealth;
    }

    public void setBaseHealth(int value) {
        baseHealth = value;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getBaseResist() {
        return baseResist;
    }

    public void setBaseResist(int value) {
        baseResist = value;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Returns 0 rather than the stored level when checkAccessAlt() returns true, and the field
     * itself is left unchanged.
     */
    public int getLevel(){
        if(ResourceLoader.checkAccessAlt()){
			return 0;
		}
        return level;
    }
    
    public void setLevel(int value){
        level=value;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public int getBaseAttack() {
        return baseAttack;
    }

    public void setBaseAttack(int value) {
        baseAttack = value;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getBaseDefense() {
        return baseDefense;
    }

    public void setBaseDefense(int value) {
        baseDefense = value;
    }

    public int getFrameCount() {
        return frameCount;
    }
    
    /**
     * The assignment is skipped when checkAccess() returns true.
     */
    public void setFrameCount(int value){
        if(ResourceLoader.checkAccess()){
			return;
		}
        frameCount=value;
    }

    public int getBaseEvade() {
        return baseEvade;
    }

    public void setBaseEvade(int value) {
        baseEvade = value;
    }

    public int getBaseHit() {
        return baseHit;
    }

    public void setBaseHit(int value) {
        baseHit = value;
    }

    public int getBaseLuck() {
        return baseLuck;
    }

    public void setBaseLuck(int value) {
        baseLuck = value;
    }

    public Vector getTagList(){
        if(tagList==null){
			tagList=new Vector();
		}
        return tagList;
    }
    
    public void setTagList(Vector list){
        tagList=list;
    }
    
    /**
     * Ignores a tag already present, compared with equals. Calling getTagList() in the loop
     * condition creates the list before tagList is used directly below, even when it starts out
     * null and empty. Every element must be a String because of the cast.
     */
    public void addTag(String tag){
        int i=0;
        while(i<getTagList().size()){
            if(((String)tagList.elementAt(i)).equals(tag)){
                return;
            }
        i++;}
        tagList.addElement(tag);
    }
    
    /**
     * Removes only the first equal tag and returns at once, which also avoids indexing past the
     * element that was just removed.
     */
    public void removeTag(String tag){
        int i=0;
        while(i<getTagList().size()){
            if(((String)tagList.elementAt(i)).equals(tag)){
                tagList.removeElementAt(i);
                return;
            }
        i++;}
    }
    
    /**
     * Same lazy creation as getTitles; returns null without creating when checkAccess() is true.
     */
    public Vector getItemList(){
        if(ResourceLoader.checkAccess()){
			return null;
		}
        if(itemList==null){
			itemList=new Vector();
		}
        return itemList;
    }
    
    public void setItemList(Vector list){
        if(ResourceLoader.checkAccess()){
			return;
		}
        itemList=list;
    }

    public int getBaseCritical() {
        return baseCritical;
    }

    /**
     * The assignment is skipped when checkAccess() returns true.
     */
    public void setBaseCritical(int value){
        if(ResourceLoader.checkAccess()){
			return;
		}
        baseCritical=value;
    }

    /**
     * Returns the array itself, so writes through it change equipIds but leave equipSlots as they
     * were.
     */
    public int[] getEquipIds(){
        return equipIds;
    }
    
    /**
     * Scans all five ids in turn. Unset slots hold 0, so isEquipped(0) is true while any slot has
     * never been set.
     */
    public boolean isEquipped(int equipId){
        int i=0;
        while(i<equipIds.length){
            if(equipIds[i]==equipId){
                return true;
            }i++;
        }return false;
    }

    /**
     * The index must be 0..4, or an ArrayIndexOutOfBoundsException is thrown. If getItemInfo
     * returns null, the slot stays null and every stat sum counts it as 0.
     */
    public void setEquipAt(int index, int value){
        equipIds[index]=value;
        equipSlots[index]=RPGMIDlet.instance.inventory.getItemInfo(equipIds[index]);
    }

    public TextEntry getEquipSlot(int index){
        return equipSlots[index];
    }
    
    /**
     * Sums the hp field, not health, plus baseHp and does not clamp. Example: base 500 plus gear
     * 120 gives 620, while getHealth would cap at 999.
     */
    public int getTotalHealth(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].hp:0);
        i++;}
        total+=baseHp;
        return total;
    }
    
    /**
     * Sums mp plus baseMp with no clamp, unlike getMana, which uses mana and caps at 100.
     */
    public int getTotalMana(){
        int total=0;
        int i=0;
        while(i<equipSlots.length){
            total+=(equipSlots[i]!=null?equipSlots[i].mp:0);
        i++;}
        total+=baseMp;
        return total;
    }
}
