/*
 * Holds one group's data (identity, display text, member counts and lists, setting flags, search
 * highlight strings and a raw role number) and can travel both through a Parcel and through Java
 * serialization. writeToParcel and the Parcel constructor handle every field in the same order
 * with matching read and write calls, so the two must always change together. getRoleType and
 * setRoleType translate between the stored int role and the ROLETYPE enum. Most fields start with
 * non-null defaults, but type, owner, the three highlight strings, category, tags and the two stat
 * lists start null.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.UserModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @desc 道聊的数据结构.
 * 注:该结构实现Serializable接口,默认序列化.
 */
public class V2CreateGroupInfo implements Parcelable,Serializable {

    /**
     * Fixed so that Java-serialized copies still load after compatible changes to the class.
     * Changing the number makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2367774641276835123L;

    private String group_id = "";
    private String title = "";
    private String desc = "";
    private String gouhao = "";
    private String avatar = "";
    private String position = "";
    private String activity_id = "";
    private int member_num = 0;
    /**
     * Defaults to 50 when never set, while member_num starts at 0.
     */
    private int member_max = 50;
    /**
     * Starts as an empty list. getMembers_sl returns this same list, so a caller adding to it
     * changes this object.
     */
    private ArrayList<V2GroupMemberInfo> members_sl = new ArrayList<>();

    private String tag_id = "";
    /**
     * Starts at 0 and is parcelled as an int right after tag_id.
     */
    private int finish = 0;


    private ArrayList<UserModel> admins = new ArrayList<>();
    private int game_star = 0;


    private String group_card = "";//我在道聊的名片字符串
    /**
     * The raw role number. Its default of -1 is what getRoleType reads as GROUP_VISITOR.
     */
    private int role = -1;

    private int apply_verify = 1;//是否需要验证
    private int privacy = 0;//是否对外开放
    private int member_privacy = 0;//是否对外开放 成员列表
    private String game_name = "";//游戏名称
    private String game_id = "";//游戏id
    private String theme = "";//主题
    private String theme_id = "";//主题id
    /**
     * Starts empty and is returned live by getMember_ids, like the other list fields.
     */
    private ArrayList<String> member_ids = new ArrayList<>();//群成员id
    private String shareurl = "";//分享url

    //是否聊天室
    private int is_chat_room;

    /**
     * Starts as a fresh V2GroupNoticeInfo. It is parcelled with writeSerializable, so that class
     * must be Serializable.
     */
    private V2GroupNoticeInfo group_public = new V2GroupNoticeInfo();


    /**
     * Pairs each role with its int: sign is the stored number, and valueOf(int) is the reverse
     * lookup.
     */
    public static enum ROLETYPE {
        GROUP_VISITOR(-1),
        GROUP_COMMON_MEMBER(0),
        GROUP_ADMIN_MEMBER(1),
        GROUP_OWNER(2);

        private int sign = -1;

        private ROLETYPE(int sign) {
            this.sign = sign;
        }

        /**
         * A package-private overload beside the generated valueOf(String). Any number other than
         * 0, 1 or 2 gives GROUP_VISITOR, so setRoleType(getRoleType()) turns a stored role of 5
         * into -1.
         */
        static ROLETYPE valueOf(int sign) {
            if (sign == -1) {
                return GROUP_VISITOR;
            } else if (sign == 0) {
                return GROUP_COMMON_MEMBER;
            } else if (sign == 1) {
                return GROUP_ADMIN_MEMBER;
            } else if (sign == 2) {
                return GROUP_OWNER;
            } else {
                return GROUP_VISITOR;
            }
        }
    }

    /**
     * Unlike the fields above, these start null until set or parsed.
     */
    private int type;
    private UserModel owner;
    private String name_hl; //高亮搜索字段,主要是道聊标题
    private String desc_hl; //高亮搜索字段,主要是道聊描述
    private String gouhao_hl; //高亮搜索字段,主要是道聊道号
    private V2GroupTagAndCategory category;
    private ArrayList<String> tags;
    private ArrayList<V2PersonalGroupState> member_stat;
    private ArrayList<V2PersonalGroupState> play_stat;

    public ROLETYPE getRoleType() {
        // No enum is stored; each call decodes role afresh.
        return ROLETYPE.valueOf(this.role);
    }

    /**
     * roleType must not be null, since its sign is read directly.
     */
    public void setRoleType(ROLETYPE roleType) {
        this.role = roleType.sign;
    }

    public int getMember_max() {
        return member_max;
    }

    public void setMember_max(int member_max) {
        this.member_max = member_max;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<V2GroupMemberInfo> getMembers_sl() {
        return members_sl;
    }

    public void setMembers_sl(ArrayList<V2GroupMemberInfo> members_sl) {
        this.members_sl = members_sl;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public UserModel getOwner() {
        return owner;
    }

    public void setOwner(UserModel owner) {
        this.owner = owner;
    }

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_chat_room() {
        return is_chat_room;
    }

    public void setIs_chat_room(int is_chat_room) {
        this.is_chat_room = is_chat_room;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getDesc_hl() {
        return desc_hl;
    }

    public void setDesc_hl(String desc_hl) {
        this.desc_hl = desc_hl;
    }

    public String getGouhao_hl() {
        return gouhao_hl;
    }

    public void setGouhao_hl(String gouhao_hl) {
        this.gouhao_hl = gouhao_hl;
    }

    /**
     * Leaves every field at its declared default.
     */
    public V2CreateGroupInfo() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, from group_id to group_public.
     * A field added, removed or moved in one place must be changed the same way in the other, or
     * every later field reads the wrong data.
     */
    protected V2CreateGroupInfo(Parcel in) {
        group_id = in.readString();
        title = in.readString();
        desc = in.readString();
        gouhao = in.readString();
        avatar = in.readString();
        position = in.readString();
        activity_id = in.readString();
        member_num = in.readInt();
        member_max = in.readInt();
        is_chat_room = in.readInt();
        type = in.readInt();
        // V2GroupMemberInfo must provide a CREATOR. A null list written by writeTypedList comes
        // back as null.
        members_sl = in.createTypedArrayList(V2GroupMemberInfo.CREATOR);
        // owner, category and group_public travel as Serializable objects rather than through
        // Parcelable.
        owner = (UserModel) in.readSerializable();
        name_hl = in.readString();
        desc_hl = in.readString();
        gouhao_hl = in.readString();
        tag_id = in.readString();
        finish = in.readInt();
        // readList appends into the list it is given, so admins, member_stat and play_stat are
        // each created first and come back as new lists.
        admins = new ArrayList();
        in.readList(admins,UserModel.class.getClassLoader());
        game_star = in.readInt();
        category = (V2GroupTagAndCategory) in.readSerializable();
        // tags and member_ids use string lists; a null list written on the other side comes back
        // null.
        tags = in.createStringArrayList();
        member_stat = new ArrayList();
        in.readList(member_stat,V2PersonalGroupState.class.getClassLoader());
        play_stat = new ArrayList();
        in.readList(play_stat,V2PersonalGroupState.class.getClassLoader());
        group_card = in.readString();
        role = in.readInt();
        apply_verify = in.readInt();
        privacy = in.readInt();
        member_privacy = in.readInt();
        game_name = in.readString();
        game_id = in.readString();
        theme = in.readString();
        theme_id = in.readString();
        member_ids = in.createStringArrayList();
        shareurl = in.readString();
        group_public = (V2GroupNoticeInfo) in.readSerializable();
    }

    public static final Creator<V2CreateGroupInfo> CREATOR = new Creator<V2CreateGroupInfo>() {
        @Override
        public V2CreateGroupInfo createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor.
            return new V2CreateGroupInfo(in);
        }

        @Override
        public V2CreateGroupInfo[] newArray(int size) {
            return new V2CreateGroupInfo[size];
        }
    };

    /**
     * Sets only the id; every other field keeps its declared default.
     */
    public V2CreateGroupInfo(String group_id){
        this.group_id = group_id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public ArrayList<UserModel> getAdmins() {
        return admins;
    }

    public void setAdmins(ArrayList<UserModel> admins) {
        this.admins = admins;
    }

    public int getGame_star() {
        return game_star;
    }

    public void setGame_star(int game_star) {
        this.game_star = game_star;
    }


    public V2GroupTagAndCategory getCategory() {
        return category;
    }

    public void setCategory(V2GroupTagAndCategory category) {
        this.category = category;
    }

    /**
     * May return null, since tags starts null and is only set by the setter or a parcel.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<V2PersonalGroupState> getMember_stat() {
        return member_stat;
    }

    public void setMember_stat(ArrayList<V2PersonalGroupState> member_stat) {
        this.member_stat = member_stat;
    }

    public ArrayList<V2PersonalGroupState> getPlay_stat() {
        return play_stat;
    }

    public void setPlay_stat(ArrayList<V2PersonalGroupState> play_stat) {
        this.play_stat = play_stat;
    }

    public String getGroup_card() {
        return group_card;
    }

    public void setGroup_card(String group_card) {
        this.group_card = group_card;
    }

    public int getRole() {
        // The raw number, which may lie outside -1 to 2; getRoleType maps such values to
        // GROUP_VISITOR.
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getApply_verify() {
        return apply_verify;
    }

    public void setApply_verify(int apply_verify) {
        this.apply_verify = apply_verify;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public ArrayList<String> getMember_ids() {
        return member_ids;
    }

    public void setMember_ids(ArrayList<String> member_ids) {
        this.member_ids = member_ids;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public V2GroupNoticeInfo getGroup_public() {
        return group_public;
    }

    public void setGroup_public(V2GroupNoticeInfo group_public) {
        this.group_public = group_public;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getMember_privacy() {
        return member_privacy;
    }

    public void setMember_privacy(int member_privacy) {
        this.member_privacy = member_privacy;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    @Override
    public String toString() {
        // Prints every field; lists and nested objects appear through their own toString.
        return "V2CreateGroupInfo{" +
                "group_id='" + group_id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", gouhao='" + gouhao + '\'' +
                ", avatar='" + avatar + '\'' +
                ", position='" + position + '\'' +
                ", member_num=" + member_num +
                ", member_max=" + member_max +
                ", is_chat_room=" + is_chat_room +
                ", type=" + type +
                ", members_sl=" + members_sl +
                ", owner=" + owner +
                ", name_hl='" + name_hl + '\'' +
                ", desc_hl='" + desc_hl + '\'' +
                ", gouhao_hl='" + gouhao_hl + '\'' +
                ", tag_id='" + tag_id + '\'' +
                ", finish=" + finish +
                ", admins=" + admins +
                ", game_star=" + game_star +
                ", category=" + category +
                ", tags=" + tags +
                ", member_stat=" + member_stat +
                ", play_stat=" + play_stat +
                ", group_card='" + group_card + '\'' +
                ", role=" + role +
                ", apply_verify=" + apply_verify +
                ", privacy=" + privacy +
                ", member_privacy=" + member_privacy +
                ", game_name='" + game_name + '\'' +
                ", game_id='" + game_id + '\'' +
                ", theme='" + theme + '\'' +
                ", theme_id='" + theme_id + '\'' +
                ", member_ids=" + member_ids +
                ", shareurl='" + shareurl + '\'' +
                ", group_public=" + group_public +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field. The order here is the contract the Parcel constructor follows, starting
     * with group_id and ending with group_public.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(gouhao);
        dest.writeString(avatar);
        dest.writeString(position);
        dest.writeString(activity_id);
        dest.writeInt(member_num);
        dest.writeInt(member_max);
        dest.writeInt(is_chat_room);
        dest.writeInt(type);
        // writeTypedList requires V2GroupMemberInfo to be Parcelable.
        dest.writeTypedList(members_sl);
        // UserModel must be Serializable for this call.
        dest.writeSerializable(owner);
        dest.writeString(name_hl);
        dest.writeString(desc_hl);
        dest.writeString(gouhao_hl);
        dest.writeString(tag_id);
        dest.writeInt(finish);
        // writeList writes each element through Parcel.writeValue. UserModel and
        // V2PersonalGroupState elements must therefore be types it can write, such as Parcelable
        // or Serializable.
        dest.writeList(admins);
        dest.writeInt(game_star);
        dest.writeSerializable(category);
        // tags may be null here; writeStringList records that, and createStringArrayList returns
        // null on the reading side.
        dest.writeStringList(tags);
        dest.writeList(member_stat);
        dest.writeList(play_stat);
        dest.writeString(group_card);
        dest.writeInt(role);
        dest.writeInt(apply_verify);
        dest.writeInt(privacy);
        dest.writeInt(member_privacy);
        dest.writeString(game_name);
        dest.writeString(game_id);
        dest.writeString(theme);
        dest.writeString(theme_id);
        dest.writeStringList(member_ids);
        dest.writeString(shareurl);
        dest.writeSerializable(group_public);
    }
}
